/*
 * Keeps the access token fresh. validateToken, under a shared mutex, compares the current UTC time
 * in seconds with the stored expiry, loading that expiry from preferences when memory has none,
 * and calls refreshToken once it has passed. refreshToken takes the refresh token from
 * UserDataManager or preferences, sends it to the auth API, and saves the returned tokens; a 401
 * or 403 response clears session data instead.
 */
package app.auth3

import app.analytics.AnalyticsEvent
import app.analytics.EventTracker
import app.prefs.PrefsStore
import app.settings.UserDataManager
import com.app.tgtg.model.remote.RefreshToken
import com.app.tgtg.model.remote.RefreshTokenResult
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import network.ApiClient
import retrofit2.Response

object TokenUtil {
    /**
     * Only validateToken takes this lock, so calling refreshToken directly does not wait for it.
     */
    val mutex = Mutex()

    suspend fun refreshToken(): Boolean {

        if (UserDataManager.instance.refreshToken == null) {
            if (PrefsStore.settings.getString("refreshToken", null) != null)
                UserDataManager.instance.refreshToken = PrefsStore.settings.getString("refreshToken", null)
        }

        // Returns false without any network call when neither memory nor preferences hold a
        // refresh token.
        if (UserDataManager.instance.refreshToken == null) return false

        if (ApiClient.instance == null) ApiClient.instance = ApiClient()
        val api = ApiClient.instance!!

        // Reload the stored refresh token if it was cleared in the meantime
        if (UserDataManager.instance.refreshToken == null) {
            if (PrefsStore.settings.getString("refreshToken", null) != null)
                UserDataManager.instance.refreshToken = PrefsStore.settings.getString("refreshToken", null)
        }

        val result: Response<RefreshTokenResult?> = api.getAuthApi().refresh(
                RefreshToken().setToken(
                    UserDataManager.instance.refreshToken!!
            )
        )

        val body = result.body()
        // Counts as success only when the status is 2xx and the body is non-null; the TTL is
        // passed to saveTokens in seconds.
        if (body != null && result.isSuccessful) {
            val r = body
            UserDataManager.instance.saveTokens(
                r.accessToken,
                r.refreshToken,
                r.accessTokenTtlSeconds
            )
            return true
        }

        // Any other failure code, such as 500, leaves the session data untouched and just returns
        // false.
        when(result.code()) {
            401 -> {
                // Unauthorized
                EventTracker.instance.logEventWithParams(AnalyticsEvent.DEBUG_SYSTEM_LOG_OUT, mapOf(Pair("Status_Code", "Unauthorized")))
                UserDataManager.instance.clearSessionData()
            }
            403 -> {
                // Forbidden
                EventTracker.instance.logEventWithParams(AnalyticsEvent.DEBUG_SYSTEM_LOG_OUT, mapOf(Pair("Status_Code", "Forbidden")))

                UserDataManager.instance.clearSessionData()
            }
        }

        return false
    }

    suspend fun validateToken() {
        mutex.withLock {
            val c = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            val utcTime = c.timeInMillis / 1000

            if (UserDataManager.instance.accessTokenExpiresAtUtc == null) {
                UserDataManager.instance.accessTokenExpiresAtUtc = PrefsStore.settings.getLong("accessTokenExpiresAtUtc", 0)
            }

            // The expiry is in epoch seconds, so the clock is divided by 1000; a missing expiry
            // reads as 0 and forces a refresh. Example: now 1000 and expiry 900 means a refresh.
            if(utcTime > UserDataManager.instance.accessTokenExpiresAtUtc ?:0L) {
                refreshToken()
            }
        }
    }

}
