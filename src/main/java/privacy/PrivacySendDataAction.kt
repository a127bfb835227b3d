package privacy

import android.view.View
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.PrivacyActivity

class PrivacySendDataAction(
    private val activity: PrivacyActivity
) : (View) -> Unit {
    /**
     * The clicked view is ignored. The key alone selects what openAlviZa does.
     */
    override fun invoke(v: View) {
        activity.openAlviZa("SEND_DATA")
    }
}
