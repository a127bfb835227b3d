/*
 * Reacts to the NPS survey cards in the item list. Closing a card drops its order from the stored
 * rateable orders, sends a rating when one was chosen, logs two analytics events and removes the
 * card. Once no cards remain, the survey row at the top of the adapter goes too. Changing a card
 * writes it back to both the fragment's and the adapter's lists.
 */
package app.manufacturer.ui

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.nps.ItemSelectionListener
import app.nps.NpsItem
import app.prefs.PrefsStore
import com.app.tgtg.model.remote.manufacturer.response.ManufacturerRateableOrder
import com.app.tgtg.model.remote.manufacturer.response.ManufacturerRateableOrderList
import com.app.tgtg.model.remote.order.NpsRating
import com.app.tgtg.model.remote.order.OrderRatingItem
import com.app.tgtg.model.remote.order.Rating
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NpsSurveyListener(val fragment: ItemListFragment?, val  rateableOrders: MutableList<ManufacturerRateableOrder>?) : ItemSelectionListener {
    override fun onItemClosed(index: Int) {
        // Keeps the persisted list in step with the UI, so a closed order is not offered again
        // when RateableOrdersCallback reloads it.
        rateableOrders?.removeIf { it.orderId == fragment!!.npsItems[index].orderId }
        PrefsStore.saveRatableOrders(ManufacturerRateableOrderList(rateableOrders))
        val viewModel = fragment!!.viewModel
        val orderId = fragment.npsItems[index].orderId
        // Only an item with an NPS rating yields a rating item; the three other ratings are fixed
        // at 5, and the feedback comes from the same entry.
        val ratingItem = fragment.npsItems[index].rating?.let { rating -> OrderRatingItem(
                qualityRating = Rating(5),
                sustainabilityRating = Rating(5),
                hygieneRating = Rating(5),
                npsRating = NpsRating(
                    rating = rating,
                    feedback = fragment.npsItems[index].feedback
                )
            ) }
        // Sent on the IO dispatcher in the view model's scope, so the call ends when that view
        // model is cleared.
        if (ratingItem != null) viewModel.viewModelScope.launch(Dispatchers.IO, block = SendNpsRatingCoroutine(viewModel, orderId, ratingItem))

        // Both events read npsItems[index], so they run before the entry is removed from the
        // adapter's options.
        fragment.viewModel.tracker.trackEventWithProperties(
            AnalyticsEvent.ACTION_CLOSE_NPS, mapOf(
                Pair("Source", "Delivery_Tab"),
                Pair("Step", fragment.npsItems[index].viewState.label),
                Pair("Order_Id", fragment.npsItems[index].orderId)
            )
        )
        fragment.viewModel.tracker.trackEventWithProperties(
            AnalyticsEvent.SCREEN_NPS_SURVEY, mapOf(
                Pair("Source", "Delivery_Tab"),
                Pair("Step", fragment.npsItems[index].viewState.label),
                Pair("Order_Id", fragment.npsItems[index].orderId)
            )
        )
        fragment.adapter.npsOptions?.apply {
            // The bounds check turns an out-of-range index into a no-op.
            if (index >= 0 && index < this.size) {
                removeAt(index)
            }
        }


        // With the last option gone, the kind 5 row that RateableOrdersCallback puts first is
        // removed, if it is still at position 0.
        if (fragment.adapter.npsOptions!!.isEmpty()) {
            val currentItems = fragment.adapter.items
            if (!currentItems.isNullOrEmpty()) {
                val firstItem = currentItems[0]
                if (firstItem != null && firstItem.kind == 5) {
                    currentItems.removeAt(0)
                }
            }
        }

        fragment.adapter.notifyDataSetChanged()
    }

    /**
     * Marks the card as shown and stores it at the same index in the fragment and adapter lists,
     * then selects it.
     */
    override fun onItemChanged(item: NpsItem, index: Int) {
        item.itemShown = true
        fragment!!.npsItems[index] = item
        fragment.adapter.npsOptions?.set(index, item)
        fragment.adapter.npsSelectedIndex = index
    }
}
