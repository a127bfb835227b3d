/*
 * Sends the collected analytics event with the flag set to false, then, if the order view model
 * holds an order, launches SetNotCollectedAction for it in the view model's scope. With no order,
 * only the event is sent.
 */
package app.almeza.callbacks

import androidx.lifecycle.viewModelScope
import com.app.tgtg.activities.main.fragments.manufacturers.order.AlmeZaActivity
import app.analytics.AnalyticsEvent
import app.orders.ui.SetNotCollectedAction
import kotlinx.coroutines.launch

class RevertCollectedAction(
    private val activity: AlmeZaActivity,
) : () -> Unit {
    override fun invoke() {
        activity.orderViewModel.trackCollected(
            AnalyticsEvent.ACTION_UNREDEEMED_CONFIRMED,
            "Collected",
            false,
        )
        with(activity.orderViewModel) {
            val order = orderLiveData.value
            if (order != null) {
                viewModelScope.launch { SetNotCollectedAction(this@with, order).run() }
            }
        }
    }
}
