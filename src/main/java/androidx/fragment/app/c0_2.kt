package androidx.fragment.app

import android.content.Intent
import android.view.View
import android.widget.Button
import app.orders.ui2.OrderRatingCard
import app.util.Callback
import com.app.tgtg.R
import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.addvoucher.AddVoucherActivity

/**
 * Runs one of several actions chosen by kind, as a posted task or a one-value callback (animation
 * ends, throttled clicks). target must have the type that kind casts it to.
 */
class c0_2(val kind: Int, val target: Any) : Runnable, Callback<Any?> {
    override fun run() = accept(null)

    override fun accept(value: Any?) {
        when (kind) {
            // The order tooltip has faded in: from now on the next touch hides it.
            3 -> (target as OrderActivity).tooltipVisible = true
            // The rating card's submit button has faded out: it leaves the layout.
            4 -> ((target as OrderRatingCard).findCachedView(R.id.btnSubmit) as Button).visibility = View.GONE
            // "Add voucher" on the payment details screen.
            else -> {
                val activity = target as PaymentDetailActivity
                activity.startActivity(Intent(activity, AddVoucherActivity::class.java))
            }
        }
    }
}
