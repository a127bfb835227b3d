/*
 * Launches a coroutine in the given scope that asks the API for one page of items around a
 * position and radius, filtered by the primary filter value, and publishes them to
 * favouritesLiveData. The token is validated first, and an HTTP 401 leads to one refresh and a
 * single retry. Any other failure, including a failed retry, is reported through errorEvent and
 * clears isRefreshing, and lastFetchTime is set only after a successful publish.
 */
package app.search.coroutines

import app.auth3.TokenUtil
import com.app.tgtg.activities.main.fragments.browse.viewmodel.SearchViewModel
import com.app.tgtg.model.remote.item.LatLngInfo
import com.app.tgtg.model.remote.item.requests.ListItemRequest
import com.app.tgtg.model.remote.item.response.Item
import app.event.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import extensions.ViewExtensions

/**
 * Coroutine to fetch items for map view at the given position.
 * Updates favouritesLiveData with fetched items.
 */
fun SearchViewModel.fetchMapItems(
        scope: CoroutineScope,
        currentPosition: LatLngInfo,
        radius: Double,
        page: Int
) = scope.launch {
    var items: List<Item>?

    try {
        TokenUtil.validateToken()

        try {
            items = itemRepository.meApi.listItems(
                    ListItemRequest.Builder()
                            .setFilter(filtersRepository.primaryValue)
                            .setUserId(userRepository.getUser().userId!!)
                            .setLocation(currentPosition)
                            .setRadius(radius)
                            .setPage(page)
                            .setPageSize(pageSize)
                            .build()
            ).items
        } catch (e: Exception) {
            // Retry once if the token could be refreshed after an HTTP 401
            if (ViewExtensions.hasStatusCode(401, e) && TokenUtil.refreshToken()) {
                items = itemRepository.meApi.listItems(
                        ListItemRequest.Builder()
                                .setFilter(filtersRepository.primaryValue)
                                .setUserId(userRepository.getUser().userId!!)
                                .setLocation(currentPosition)
                                .setRadius(radius)
                                .setPage(page)
                                .setPageSize(pageSize)
                                .build()
                ).items
            } else {
                // The rethrow lands in the outer catch, so the error is reported through
                // errorEvent and does not escape the coroutine.
                throw e
            }
        }

        // A null item list publishes null rather than an empty list, and null entries from
        // mapItems are dropped.
        favouritesLiveData.value = if (items != null) mapItems(items).filterNotNull() else null
        lastFetchTime = System.currentTimeMillis()
    } catch (e: Exception) {
        errorEvent.value = Event(e)
        isRefreshing.value = false
    }
}
