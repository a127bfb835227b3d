package app.search.coroutines

import app.analytics.AnalyticsEvent
import com.app.tgtg.activities.main.fragments.browse.viewmodel.SearchViewModel
import com.app.tgtg.model.remote.item.response.Item
import app.event.Event

/**
 * Bound reference to [SearchViewModel]'s favoriteAdded.
 * Tracks the add-to-favorites analytics event when item is favorited.
 */
class FavoriteAddedReference(private val receiver: SearchViewModel) : Function1<Item, Unit> {

    /**
     * The receiver is the SearchViewModel bound in the constructor, so each invocation acts on
     * that one instance.
     */
    override fun invoke(item: Item) {
        val viewModel = receiver
        // Only adding a favorite is tracked; removing one sends no analytics event.
        if (item.favorite) {
            viewModel.analytics.logEventWithValue(AnalyticsEvent.ACTION_ADD_TO_FAVORITES, "Source", "List")
        }
        // Posted for both true and false.
        viewModel.locationEvent.value = Event(item.favorite)
    }
}
