/*
 * Handles a click in the voucher list by opening VoucherDetailActivity for the clicked voucher's
 * id. It asks for the toolbar to be shown and the button to be hidden, and replaces the default
 * transition with a right-to-left slide.
 */
package app.paymentdetail

import android.content.Intent
import android.view.View
import items.VoucherItem
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.voucherdetail.VoucherDetailActivity

class VoucherClickHandler(
    private val activity: PaymentDetailActivity
) : Function4<View?, Any, VoucherItem, Int, Unit> {
    override fun invoke(
        view: View?,
        adapter: Any,
        item: VoucherItem,
        position: Int
    ) {
        val voucher = item.voucher
        val intent = Intent(activity, VoucherDetailActivity::class.java)
        intent.putExtra("voucher_id", voucher.id)
        intent.putExtra("show_toolbar", true)
        intent.putExtra("show_button", false)
        activity.startActivity(intent)
        // overridePendingTransition must come straight after startActivity to replace the default
        // transition for that launch.
        activity.overridePendingTransition(
            R.anim.slide_in_from_right_to_left,
            R.anim.slide_out_from_right_to_left
        )
    }
}
