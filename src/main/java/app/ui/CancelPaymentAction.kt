/*
 * Cancels a pending third-party payment. It reports the order id to the dialog's listener or, if
 * there is none, to a supported host activity. It then logs the cancellation and dismisses the
 * dialog.
 */
package app.ui

import app.analytics.AnalyticsEvent
import app.analytics.EventTracker
import com.app.tgtg.activities.donations.DonationActivity
import com.app.tgtg.activities.itemview.ItemViewActivity

class CancelPaymentAction(
    private val owner: WaitForThirdPartyDialog,
    private val orderId: String?
) : Function0<Unit> {
    override fun invoke() {
        val dialog = owner.dialog
        // Without a dialog nothing happens at all, not even the analytics event.
        if (dialog == null) {
            return
        }
        val listener = owner.listener
        // A listener takes precedence, and other activity types get no callback. A null order id
        // is passed and logged as an empty string.
        if (listener != null) {
            listener.onResult(orderId ?: "")
        } else {
            val activity = owner.activity
            if (activity is ItemViewActivity) {
                activity.onResult(orderId ?: "")
            } else if (activity is DonationActivity) {
                activity.onResult(orderId ?: "")
            }
        }
        EventTracker.instance.logEventWithValue(
            AnalyticsEvent.ACTION_CANCEL_THIRDPARTY_PAYMENT,
            "Order_Id",
            orderId ?: ""
        )
        dialog.dismiss()
    }
}
