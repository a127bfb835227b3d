/*
 * Holds the discover tab's screen state as LiveData. loadBuckets checks the stored search mode and
 * location permission, then either emits a no-location UI action or fetches the bucket feed on the
 * IO dispatcher. A successful feed is stored, scanned for a row whose display type is "FAVORITES",
 * recorded in discoverState with a refresh timestamp, and published through an Event wrapper. A
 * null result or any thrown error goes to handleError, which maps it to a UI action, an
 * unauthorized signal or a logged exception. feedbackSeen reads, and optionally first writes, a
 * per-user flag in preferences.
 */
package com.app.tgtg.activities.tabdiscover

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.EventTracker
import app.auth2.DrawableUpdater
import app.auth2.EventRepository
import app.auth2.ItemRepository
import app.auth2.UserRepository
import app.auth3.ExperimentManager
import app.auth3.NetworkUtils
import app.input.FavoritesListener
import app.model.UiAction
import app.network.exception.LocationException
import app.prefs.PrefsStore
import app.settings.StateHolder
import app.settings.UserDataManager
import app.settings.AppSettingsManager
import app.discover.ItemAddedAsFavoriteAction
import app.parcel.ParameterComparable
import app.model.DiscoverItem
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.activities.tabdiscover.model.buckets.Bucket
import com.app.tgtg.activities.tabdiscover.model.buckets.BucketRow
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import app.event.Event

class DiscoverViewModel(
        val itemRepository: ItemRepository,
        val userRepository: UserRepository,
        val userDataManager: UserDataManager,
        val eventTracker: EventTracker,
        val eventRepository: EventRepository,
        val filtersRepository: StateHolder,
        private val experimentManager: ExperimentManager
) : ViewModel() {
    var hasBeenLoaded = false
    private val _loadingState = MutableLiveData<Boolean>()
    val loadingState: LiveData<Boolean> get() = _loadingState
    private val _noLocationState = MutableLiveData<Boolean>()
    val noLocationState: MutableLiveData<Boolean> get() = _noLocationState
    private val _errorVisible = MutableLiveData<Boolean>()
    val errorVisible: LiveData<Boolean> get() = _errorVisible
    private val _uiState = MutableLiveData<UiAction>()
    val uiState: LiveData<UiAction> get() = _uiState
    private val _unauthorizedEvent = MutableLiveData<Unit>()
    val unauthorizedEvent: LiveData<Unit> get() = _unauthorizedEvent
    private val _navigationEvent = MutableLiveData<Unit>()
    val navigationEvent: MutableLiveData<Unit> get() = _navigationEvent
    private val _bucketsResult = MutableLiveData<Event<List<BucketRow>>>()
    val bucketsResult: LiveData<Event<List<BucketRow>>> get() = _bucketsResult
    private val _favoritesBucketState = MutableLiveData<DiscoverBucket>()
    val favoritesBucketState: MutableLiveData<DiscoverBucket> get() = _favoritesBucketState
    private val _feedbackState = MutableLiveData<Boolean>()
    val feedbackState: MutableLiveData<Boolean> get() = _feedbackState
    /**
     * lastRefreshTimestamp stays 0 until the first successful load, then holds the wall-clock
     * millis of the latest one.
     */
    val refreshState = RefreshState()
    /**
     * Replaced only when a load returns a non-null response, so a failed load keeps the previous
     * feed.
     */
    private var bucketsResponse: Bucket? = null
    /**
     * Cleared at the start of each successful load and set again only if the new rows contain a
     * FAVORITES bucket; a failed load leaves the previous value.
     */
    var favoritesBucket: DiscoverBucket? = null
    val settingsRepository: AppSettingsManager get() = AppSettingsManager.instance
    /** The rows last shown, with the name of the state they came in. */
    var discoverState: DiscoverState? = null
    var openedFromWidget = false

    class RefreshState(var lastRefreshTimestamp: Long = 0L)

    class DiscoverState(val stateName: String?, val buckets: List<BucketRow>)

    /** Toggles the item's favourite flag on the server, then refreshes the favourites bucket. */
    suspend fun favoriteItemFromDiscover(item: ParameterComparable, listener: FavoritesListener?) {
        /**
         * Unwraps one level: a DiscoverItem yields its inner item, and anything else is tried
         * directly. If the result is not an Item, the call returns without doing anything.
         */
        val target = ((item as? DiscoverItem)?.item ?: item) as? Item ?: return
        ItemAddedAsFavoriteAction(this, target, listener)()
    }

    fun loadBuckets(credentials: Boolean, listener: FavoritesListener?, refreshTimer: Boolean?) {
        val searchMode = PrefsStore.searchMode
        // && binds tighter than ||, so this is true for "Your location" without fine-location
        // permission, or for "No selected location" whatever the permission.
        val showNoLocation = searchMode == "Your location" && !itemRepository.locationManager.hasFineLocationPermission() || searchMode == "No selected location"

        if(showNoLocation) {
            _loadingState.value = false
            // Splits the two no-location cases: a missing permission under "Your location" gives
            // SkipAction, and no chosen location gives CloseAction.
            val locationDenied = PrefsStore.searchMode != "No selected location"
            if (locationDenied) {
                _uiState.value = UiAction.SkipAction
            } else {
                _uiState.value = UiAction.CloseAction
            }
        } else {
            // The error is hidden and the spinner shown before the coroutine starts.
            // viewModelScope cancels the work when the view model is cleared.
            _errorVisible.value = false
            _loadingState.value = true
            viewModelScope.launch {
                try {
                    // DrawableUpdater is the suspending block run on Dispatchers.IO. Execution
                    // then returns to viewModelScope's main dispatcher, so the .value assignments
                    // below run on the main thread.
                    val response: Bucket? = withContext(
                            Dispatchers.IO,
                            DrawableUpdater(
                                    credentials,
                                    itemRepository,
                                    listener,
                                    refreshTimer
                            )
                    )

                    if (response != null) {
                        val rows = response.rows
                        bucketsResponse = response
                        favoritesBucket = null
                        //check if favorites row is present on main feed response
                        rows.forEach { row ->
                            if (row is DiscoverBucket) {
                                val bucketRow = row
                                // If several rows carry this display type, the last one wins.
                                if (bucketRow.displayType == "FAVORITES") {
                                    favoritesBucket = bucketRow
                                }
                            }
                        }
                        // With a FAVORITES row present, the state name is "FAVORITES", otherwise
                        // "DEFAULT". Either way it holds the full row list.
                        discoverState = DiscoverState(if (favoritesBucket != null) "FAVORITES" else "DEFAULT", rows)
                        refreshState.lastRefreshTimestamp = System.currentTimeMillis()
                        _bucketsResult.value = Event(rows)
                        _loadingState.value = false
                    } else {
                        // A null response carries no cause, so it falls to the generic branch of
                        // handleError: a retry action plus a logged exception.
                        handleError(Throwable());
                    }
                } catch (it: Throwable) {
                    handleError(it)
                }
            }
        }
    }

    private fun handleError(throwable: Throwable) {
        _loadingState.value = false
        // Each branch clears the spinner first, then exactly one of these outcomes applies, chosen
        // by exception type.
        when (throwable) {
            is LocationException -> {
                if (throwable.isSkip)
                    _uiState.value = UiAction.SkipAction
                else
                    _uiState.value = UiAction.ConfirmAction { loadBuckets(false, null, null) }
            }
            is HttpException -> {
                // A 401 only signals unauthorized; it is neither retried nor logged.
                if (throwable.code() == 401) {
                    _unauthorizedEvent.value = Unit
                } else {
                    _uiState.value = UiAction.SelectAction{ loadBuckets(false, null, null) }

                    val error = Exception("DiscoverPresenter. HttpException: $throwable")
                    FirebaseCrashlytics.getInstance().recordException(error)
                }
            }
            is UnknownHostException -> _uiState.value = UiAction.RetryAction
            else -> {
                _uiState.value = UiAction.SelectAction { loadBuckets(false, null, null) }

                val error = Exception("DiscoverPresenter. Unknown Exception: $throwable")
                NetworkUtils.logException(error)
            }
        }
    }

    /**
     * With null, this only reads the flag. With a value, it writes it first and returns what was
     * just written. For example, feedbackSeen(true) followed by feedbackSeen(null) both return
     * true for the same user.
     */
    fun feedbackSeen(set: Boolean?): Boolean {
        if (set != null) {
            val hasSeen = set
            val editor = PrefsStore.usersettings.edit()
            // the current user id is read lazily from the settings and cached
            if (PrefsStore.cachedUserId == null) {
                PrefsStore.cachedUserId = PrefsStore.settings.getString("currentUserId", null)
            }
            // If no user id is stored, the key becomes "null_hasFeedbackSeen", because Kotlin's
            // nullable string concatenation inserts "null".
            editor.putBoolean(PrefsStore.cachedUserId + "_hasFeedbackSeen", hasSeen).apply()
        }
        val userSettings = PrefsStore.usersettings
        if (PrefsStore.cachedUserId == null) {
            PrefsStore.cachedUserId = PrefsStore.settings.getString("currentUserId", null)
        }
        // Returns false when the flag was never written for this user.
        return userSettings.getBoolean(PrefsStore.cachedUserId + "_hasFeedbackSeen", false)
    }


}
