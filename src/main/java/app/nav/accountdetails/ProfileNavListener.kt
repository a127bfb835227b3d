/*
 * Click handler that starts ProfileActivity from AccountDetailsActivity without asking for a
 * result, unlike the payment detail listener, and applies the same right-to-left slide animation.
 */
package app.nav.accountdetails

import android.content.Intent
import android.view.View
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.AccountDetailsActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileActivity

class ProfileNavListener(private val activity: AccountDetailsActivity) : (View) -> Unit {

    override fun invoke(v: View) {
        activity.startActivity(Intent(activity, ProfileActivity::class.java))
        activity.overridePendingTransition(
            R.anim.slide_in_from_right_to_left,
            R.anim.slide_out_from_right_to_left
        )
    }

}
