/*
 * Click handler that opens the donation screen. It passes the donation from the DonationCardView's
 * bucket as the "donation" extra and plays a right-to-left slide transition.
 */
package app.discover2

import android.content.Intent
import android.view.View
import com.app.tgtg.R
import activity.BaseHiltActivity as BaseActivity
import com.app.tgtg.activities.donations.DonationActivity
import dagger.hilt.android.internal.managers.FragmentComponentManager

class DonationClickListener(private val donationView: DonationCardView): (View) -> Unit {
    override fun invoke(view: View) {
        // The cast throws if the hosting activity is not a BaseHiltActivity.
        val activity = FragmentComponentManager.findActivity(donationView.context) as BaseActivity
        val intent = Intent(activity, DonationActivity::class.java)
        intent.putExtra("donation", donationView.bucket.donation)
        activity.startActivity(intent)
        activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
    }
}
