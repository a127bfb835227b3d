/*
 * Sends the collected analytics event with the flag set to true, then asks the activity's order
 * view model to redeem the order, so tracking happens first whatever the redeem outcome.
 */
package app.almeza.callbacks

import com.app.tgtg.activities.main.fragments.manufacturers.order.AlmeZaActivity
import app.analytics.AnalyticsEvent

class ConfirmCollectedAction(
    private val activity: AlmeZaActivity,
) : () -> Unit {
    override fun invoke() {
        activity.orderViewModel.trackCollected(
            AnalyticsEvent.ACTION_UNREDEEMED_CONFIRMED,
            "Collected",
            true,
        )
        activity.orderViewModel.redeemOrder()
    }
}
