package app.orders.ui

import android.view.View
import com.app.tgtg.activities.orderview.OrderActivity

/**
 * The tap-to-collect view has faded out: the redeemer takes its place in the bottom sheet, and a
 * full swipe (or the accessible button) redeems the order.
 */
class OrderViewAnimationHandler(private val activity: OrderActivity, private val orderId: String?) : () -> Unit {
    override fun invoke() {
        val redeemer = activity.orderRedeemer
        redeemer.redeemListener = RedeemerCallback(activity)
        redeemer.setProgress(0)
        redeemer.alpha = 1f
        redeemer.visibility = View.VISIBLE
        redeemer.viewTreeObserver.addOnGlobalLayoutListener(RedeemerLayoutListener(redeemer, activity))
    }
}
