package app.search.coroutines

import app.auth3.TokenUtil
import app.prefs.PrefsStore
import com.app.tgtg.activities.main.fragments.browse.viewmodel.SearchViewModel
import com.app.tgtg.model.remote.item.LatLngInfo
import com.app.tgtg.model.remote.item.requests.ListItemRequest
import app.event.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.model.UiAction
import extensions.ViewExtensions

/**
 * Coroutine to fetch item count for the current location and filters.
 * Fetches the location if none is known yet and refreshes the token on HTTP 401.
 */
fun SearchViewModel.fetchItemsCount(scope: CoroutineScope) = scope.launch {
    if (location == null) {
        location = locationManager.getLatLngInfo()

        // A 0.0/0.0 fix is handled like having no location: the user is asked to confirm, and no
        // request is made.
        if (location == LatLngInfo(0.0, 0.0) || location == null) {
            uiState.postValue(Event(UiAction.ConfirmAction { }))
            // cancel() only marks the job, so the bogus fix is cleared and execution stops here
            cancel()
            location = null
            return@launch
        }
    }

    // Copied into a local so the null check holds for the request below even though the property
    // can change.
    val currentLocation = location
    if (currentLocation != null) {
        // Run before the first request so it goes out with a token that has already been checked.
        TokenUtil.validateToken()
        try {
            filterStatusLiveData.value = itemRepository.meApi.countItems(
                    ListItemRequest.Builder()
                            .setFilter(filtersRepository.secondaryValue)
                            .setUserId(userRepository.getUser().userId!!)
                            .setLocation(currentLocation)
                            .setRadius(PrefsStore.customSelectedRadius)
                            .setPage(0)
                            .setPageSize(pageSize)
                            .build()
            )
        } catch (e: Exception) {
            // Retry once if the token could be refreshed after an HTTP 401
            if (ViewExtensions.hasStatusCode(401, e) && TokenUtil.refreshToken()) {
                // The retry reuses the same location and filters. A second failure is not caught
                // here and leaves the coroutine.
                filterStatusLiveData.value = itemRepository.meApi.countItems(
                        ListItemRequest.Builder()
                                .setFilter(filtersRepository.secondaryValue)
                                .setUserId(userRepository.getUser().userId!!)
                                .setLocation(currentLocation)
                                .setRadius(PrefsStore.customSelectedRadius)
                                .setPage(0)
                                .setPageSize(pageSize)
                                .build()
                )
            } else {
                // Errors other than 401, or a failed refresh, are not caught in this function.
                throw e
            }
        }
    }
}
