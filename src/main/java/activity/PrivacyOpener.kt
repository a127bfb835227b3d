/*
 * Click handler that starts PrivacyActivity for a result with request code 2, so its outcome comes
 * back to ProfileActivity under that code. The new screen slides in from the right.
 */
package activity

import android.content.Intent
import android.view.View
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.PrivacyActivity

class PrivacyOpener(private val activity: ProfileActivity) : (View) -> Unit {
    override fun invoke(v: View) {
        activity.startActivityForResult(
            Intent(activity, PrivacyActivity::class.java),
            2
        )
        activity.overridePendingTransition(
            R.anim.slide_in_from_right_to_left,
            R.anim.slide_out_from_right_to_left
        )
    }
}
