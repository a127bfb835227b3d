/*
 * Click handler that opens the voucher detail screen for the held voucher details. It starts the
 * screen from the navigator's activity with a right-to-left slide animation.
 */
package app.main

import android.app.Activity
import android.content.Intent
import android.view.View
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.voucherdetail.VoucherDetailActivity
import com.app.tgtg.model.remote.voucher.response.VoucherDetails

class OpenVoucherDetailAction(private val activity: MainActivity, private val voucherDetails: VoucherDetails) : (View) -> Unit {
    override fun invoke(v: View) {
        val navigatorActivity: Activity = activity.navigator.activity
        val intent = Intent(navigatorActivity, VoucherDetailActivity::class.java)
        intent.putExtra("voucher", voucherDetails)
        // With these extras the detail screen opens with its toolbar shown and its button hidden,
        // and not as part of onboarding.
        intent.putExtra("show_toolbar", true)
        intent.putExtra("show_button", false)
        intent.putExtra("IS_ONBOARDING", false)
        navigatorActivity.startActivity(intent)
        navigatorActivity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
    }
}
