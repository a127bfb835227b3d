/*
 * Click action that records a licenses-screen analytics event, then opens the open-source licenses
 * list with a localized title and a slide from the right. The clicked view is ignored.
 */
package privacy

import app.analytics.AnalyticsEvent
import app.analytics.EventTracker
import android.content.Intent
import android.view.View
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.PrivacyActivity
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity

class PrivacyLicensesAction(
    private val activity: PrivacyActivity
) : (View) -> Unit {
    override fun invoke(v: View) {
        EventTracker.instance.logEvent(AnalyticsEvent.SCREEN_LICENSES)
        with(activity) {
            // The title is a static setting, so it must be set before the list activity starts.
            OssLicensesMenuActivity.setActivityTitle(resources.getString(R.string.more_stuff_menu_item_third_party))
            startActivity(
                Intent(
                    this,
                    OssLicensesMenuActivity::class.java
                )
            )
            // Called right after startActivity so that the slide applies to this transition.
            overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
        }
    }
}
