/*
 * Click action that opens the tracking consent screen for a result, flagged as not opened at app
 * start, with a slide from the right.
 */
package privacy

import android.content.Intent
import android.view.View
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.PrivacyActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentActivity

class PrivacyTrackingConsentAction(
    private val activity: PrivacyActivity
) : (View) -> Unit {
    override fun invoke(v: View) {
        with(activity) {
            // Request code 1100 identifies this result when it comes back to the privacy activity.
            startActivityForResult(
                Intent(
                    activity,
                    TrackingConsentActivity::class.java
                ).apply {
                    putExtra("IS_FROM_APP_START", false)
                },
                1100
            )
            overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
        }
    }
}
