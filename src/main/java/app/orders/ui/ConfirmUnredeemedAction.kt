/*
 * Confirmation counterpart of CancelUnredeemedAction: it tracks the same event with collected set
 * to true, then asks the view model to redeem the order.
 */
package app.orders.ui

import app.analytics.AnalyticsEvent
import com.app.tgtg.activities.orderview.OrderActivity

internal class ConfirmUnredeemedAction(private val activity: OrderActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.trackCollected(
            AnalyticsEvent.ACTION_UNREDEEMED_CONFIRMED,
            "Collected",
            true
        )
        activity.viewModel.redeemOrder()
    }
}
