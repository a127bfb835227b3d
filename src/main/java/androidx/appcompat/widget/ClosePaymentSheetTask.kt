package androidx.appcompat.widget

import com.app.tgtg.activities.itemview.ItemViewActivity

/**
 * Posted after an order is confirmed on the item screen: closes the payment sheet.
 */
class ClosePaymentSheetTask(val kind: Int, val target: Any) : Runnable {
    override fun run() {
        (target as ItemViewActivity).dismissPaymentFragment()
    }
}
