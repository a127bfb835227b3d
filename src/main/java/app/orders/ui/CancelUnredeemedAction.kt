/*
 * Action that records a "not collected" confirmation and then marks the current order as not
 * collected. The update runs as a coroutine in the view model's scope.
 */
package app.orders.ui

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import com.app.tgtg.activities.orderview.OrderActivity
import kotlinx.coroutines.launch

internal class CancelUnredeemedAction(private val activity: OrderActivity) : () -> Unit {
    override fun invoke() {
        // Tracked before the order check, so the event is sent even when no order is loaded.
        activity.viewModel.trackCollected(
            AnalyticsEvent.ACTION_UNREDEEMED_CONFIRMED,
            "Collected",
            false
        )
        val model = activity.viewModel
        val order = model.orderLiveData.value
        // If orderLiveData holds no value, only the analytics event happens.
        if (order != null) {
            model.viewModelScope.launch { model.setNotCollected(order) }
        }
    }
}
