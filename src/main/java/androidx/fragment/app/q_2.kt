package androidx.fragment.app

import android.view.View
import app.util.Callback
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.addvoucher.AddVoucherActivity

/**
 * Runs one of several actions chosen by kind. target must have the type that kind casts it to.
 */
class q_2(val kind: Int, val target: Any) : Runnable, Callback<Any?> {
    override fun run() = accept(null)

    override fun accept(value: Any?) {
        when (kind) {
            // The toolbar's back button goes through the dispatcher, like a system back press.
            5 -> (target as AddVoucherActivity).onBackPressedDispatcher.onBackPressed()
            // A star's pulse has ended: it rests at its normal size.
            else -> with(target as View) {
                scaleX = 1f
                scaleY = 1f
            }
        }
    }
}
