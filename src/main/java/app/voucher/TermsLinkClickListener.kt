/*
 * Click handler that opens the voucher's terms link in a web view with the terms title; nothing
 * happens when the details or the link are null.
 */
package app.voucher

import android.view.View
import app.navigation.Navigator
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.voucherdetail.VoucherDetailActivity

class TermsLinkClickListener(
    private val activity: VoucherDetailActivity
) : (View) -> Unit {

    override fun invoke(view: View) {
        activity.voucherDetails?.termsLink?.let {
            Navigator.openWebView(
                activity,
                "termsAndConditions",
                it,
                R.string.webview_terms_and_condition_title,
                false
            )
        }
    }
}
