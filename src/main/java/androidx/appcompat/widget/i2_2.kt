package androidx.appcompat.widget

import app.ui.callbacks2.EmbeddedCheckoutFragment
import app.ui.callbacks3.DismissablePopup
import com.app.tgtg.activities.tabmorestuff.contactus.autorefund.AutoRefundActivity

/**
 * Runs one of several posted actions chosen by kind. target must have the type that kind casts it to.
 */
class i2_2(val kind: Int, val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            // No payment app is installed: the checkout moves on to the payment options.
            2 -> (target as EmbeddedCheckoutFragment).goToStep(2)
            // The popup has closed: its pending action runs.
            7 -> (target as DismissablePopup).pendingAction?.run()
            // The refund to the original payment was accepted.
            else -> AutoRefundActivity.showRefundDialog(target as AutoRefundActivity, 3)
        }
    }
}
