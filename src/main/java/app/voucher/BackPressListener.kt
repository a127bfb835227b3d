/*
 * Click handler that routes any view click to the activity's back-press dispatcher, like a system
 * back press.
 */
package app.voucher

import android.view.View
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.voucherdetail.VoucherDetailActivity

class BackPressListener(
    private val activity: VoucherDetailActivity
) : (View) -> Unit {

    override fun invoke(it: View) {
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
