/*
 * Click handler that opens PaymentDetailActivity from AccountDetailsActivity with request code 1,
 * so its result comes back to that activity's onActivityResult, then swaps in a right-to-left
 * slide.
 */
package app.nav.accountdetails

import android.content.Intent
import android.view.View
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.AccountDetailsActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailActivity

class PaymentDetailNavListener(private val activity: AccountDetailsActivity) : (View) -> Unit {

    override fun invoke(v: View) {
        activity.startActivityForResult(Intent(activity, PaymentDetailActivity::class.java), 1)
        // This must follow the start call directly to replace the default transition.
        activity.overridePendingTransition(
            R.anim.slide_in_from_right_to_left,
            R.anim.slide_out_from_right_to_left
        )
    }

}
