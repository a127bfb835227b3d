package app.ui.runnables

import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessActivity
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessActivity.Companion.goToDestinations

/**
 * Work posted for later; [case] picks what runs on [target]. 8: a purchase-success screen whose
 * step failed moves on to its destinations.
 */
class MultiCaseRunnable(private val case: Int, private val target: Any) : Runnable {
    override fun run() {
        when (case) {
            8 -> (target as PurchaseSuccessActivity).goToDestinations()
        }
    }
}
