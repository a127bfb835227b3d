package app.search.coroutines

import app.analytics.AnalyticsEvent
import com.app.tgtg.activities.main.fragments.browse.viewmodel.SearchViewModel
import com.app.tgtg.model.remote.item.response.Item
import app.event.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Coroutine to set favorite status when favoriting from map view.
 * Tracks analytics event when item is favorited.
 */
fun SearchViewModel.setFavoriteOnMap(
        scope: CoroutineScope,
        item: Item
) = scope.launch {
    // The returned value is the item's favorite state after the update.
    val favorite = itemRepository.setFavorite(item)
    locationEvent.value = Event(favorite)

    // "Map_List" marks the map source; the list path tracks "List".
    if (favorite) {
        analytics.logEventWithValue(AnalyticsEvent.ACTION_ADD_TO_FAVORITES, "Source", "Map_List")
    }
}
