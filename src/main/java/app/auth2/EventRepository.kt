/*
 * Records analytics events for the signed-in user and sends them to the tracking API.
 * addImpression stamps each impression with a session id kept in a preferences DataStore and
 * stores it in the impression repository. A timer takes a batch from that repository every tick,
 * maps each impression to an IMPRESSION request and posts it. sendHeartbeat posts a HEARTBEAT at
 * most once per calendar day, judged by a timestamp stored under heartbeatKey. Both senders
 * validate the token first and, on a 401, refresh it and retry once.
 */
package app.auth2

import android.content.Context
import android.text.format.DateUtils
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import app.analytics.Impression
import app.settings.ImpressionRepository
import app.settings.UserDataManager
import app.auth3.PickupTimeUtils
import app.auth3.TokenUtil
import extensions.ViewExtensions.hasStatusCode
import com.app.tgtg.model.remote.item.requests.TrackingEventRequest
import com.app.tgtg.model.remote.item.requests.TrackingEventsRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import network.RemoteApi
import java.util.Timer
import kotlin.concurrent.timerTask
import timber.log.Timber

class EventRepository(
    context: Context,
    private val externalScope: CoroutineScope,
    private val apiService: RemoteApi,
    private val userStore: UserDataManager,
    private val impressionStore: ImpressionRepository,
    private val eventDataStore: DataStore<Preferences>,
) {
    internal val impressions = mutableMapOf<String, String>()

    var started: Boolean = false

    /**
     * The first tick runs with no delay, and later ticks follow at a fixed rate on the timer's own
     * thread. Each tick only launches a coroutine in externalScope, so a slow send does not hold
     * up the timer, and two sends can run at once.
     */
    init {
        /**
         * Post impressions every 20 seconds
         */
        Timer("postImpressions").scheduleAtFixedRate(timerTask {
            externalScope.launch {
                postImpressions()
            }
        }, 0, 20_000)
    }

    /**
     * Returns the session's start time in epoch ms, which serves as its id. A session ends 600,000
     * ms after it began, not after the last use. Example: if the stored id is 1,000,000 and now is
     * 1,500,000, the id 1,000,000 is kept; if now is 1,600,000, a new session 1,600,000 starts and
     * is saved.
     */
    private suspend fun getCurrentSessionId(): Long {
        var timeNow = System.currentTimeMillis()
        var sessionId: Long? = runBlocking { SessionIdFlow(eventDataStore.data).first() }
        //If user session is expired start a new one
        if (sessionId == null || timeNow - sessionId >= 600_000L) {
            sessionId = timeNow
            // Update saved session id preference
            eventDataStore.edit {
                it[sessionKey] = timeNow
            }
        }
        return sessionId
    }

    /**
     * Sends the stored impressions to tracking/v1/events, one batch a call; a batch whose send
     * fails goes back into the store for the next tick.
     */
    private suspend fun postImpressions() {
        // Without a logged-in user the method returns before any batch is taken from the store.
        if (!userStore.isLoggedIn()) return
        val batch = impressionStore.runBatchInTransaction()
        if (batch.isEmpty()) return
        val request = TrackingEventsRequest(
            userStore.getUser().userId,
            batch.map { impression ->
                TrackingEventRequest(
                    "IMPRESSION",
                    impressionProperties(impression),
                    impression.timeStampUtc,
                    PickupTimeUtils.timeZone()
                )
            }
        )
        // Every failure, including one from the retry, ends in onFailure. A 401 leads to one token
        // refresh and a single resend; any other error, or a refresh that fails, rethrows the
        // first exception.
        runCatching {
            TokenUtil.validateToken()
            try {
                apiService.sendTrackingEvents(request)
            } catch (exception: Exception) {
                if (!hasStatusCode(401, exception) || !TokenUtil.refreshToken()) throw exception
                apiService.sendTrackingEvents(request)
            }
        }.onSuccess {
            Timber.d("Impressions sent: ${batch.size}")
        }.onFailure { error ->
            Timber.e(error, "Impressions not sent...")
            // Puts the failed batch back into the store so that a later tick tries it again.
            impressionStore.insertAll(batch)
        }
    }

    /**
     * Pairs whose value is null are dropped. For example, an impression with no contextType sends
     * no context_type key.
     */
    private fun impressionProperties(impression: Impression): Map<String, String> = listOf(
        "item_id" to impression.itemId,
        "context_type" to impression.contextType?.name,
        "item_stock" to impression.itemStock.toString(),
        "discover_bucket_id" to impression.discoverBucketId,
        "item_position_horizontal" to impression.itemPositionHorizontal?.toString(),
        "item_position_vertical" to impression.itemPositionVertical?.toString(),
        "cover_picture_id" to impression.coverPictureId,
        "logo_picture_id" to impression.logoPictureId,
        "deeplink_id" to impression.deeplinkId,
        "store_name" to impression.storeName,
        "time_stamp_local" to impression.timeStampLocal,
        "platform" to impression.platform,
        "version" to impression.version,
        "session_id" to impression.sessionId,
    ).mapNotNull { (key, value) -> value?.let { key to it } }.toMap()

    /**
     * Returns at once, because the session id is set and the impression is stored on the IO
     * dispatcher. A tick can post the impression only after that coroutine has finished.
     */
    fun addImpression(impression: Impression) {
        Timber.d("Adding Impression ${impression}")
        externalScope.launch(Dispatchers.IO) {
            impression.sessionId = getCurrentSessionId().toString()
            impressionStore.add(impression)
        }
    }

    fun sendHeartbeat() {
        externalScope.launch(Dispatchers.IO) {
            // A missing timestamp becomes 0, which is not today, so the first call ever goes on to
            // send.
            val lastHeartBeatTime = runBlocking { HeartbeatFlow(eventDataStore.data).first() ?: 0L }

            if (DateUtils.isToday(lastHeartBeatTime) || !userStore.isLoggedIn()) {
                Timber.d("Heartbeat already sent today or no user")
                return@launch
            }

            runCatching {
                TokenUtil.validateToken()
                try {
                    apiService.sendTrackingEvents(
                        TrackingEventsRequest(
                            userStore.getUser().userId,
                            listOf(
                                TrackingEventRequest(
                                    "HEARTBEAT",
                                    null,
                                    PickupTimeUtils.currentTimestamp(),
                                    PickupTimeUtils.timeZone()
                                )
                            )
                        )
                    )
                } catch (exception: Exception) {
                    if (!hasStatusCode(401, exception)) {
                        throw exception
                    }

                    if (!TokenUtil.refreshToken()) {
                        throw exception
                    }

                    apiService.sendTrackingEvents(
                        TrackingEventsRequest(
                            userStore.getUser().userId,
                            listOf(
                                TrackingEventRequest(
                                    "HEARTBEAT",
                                    null,
                                    PickupTimeUtils.currentTimestamp(),
                                    PickupTimeUtils.timeZone()
                                )
                            )
                        )
                    )
                }

                // The time is saved only after a send succeeds, so a heartbeat that fails is tried
                // again on the next call that day.
                val heartbeatTime = System.currentTimeMillis()
                eventDataStore.edit {
                    it[heartbeatKey] = heartbeatTime
                }
            }.onSuccess {
                Timber.d("Heartbeat sent...")
            }.onFailure { error ->
                Timber.e(error, "Heartbeat not sent...")
            }
        }
    }

    companion object {
        /**
         * SessionIdFlow and HeartbeatFlow read these keys from the same DataStore.
         */
        val sessionKey = longPreferencesKey("session")
        val heartbeatKey = longPreferencesKey("heartbeat")
    }
}
