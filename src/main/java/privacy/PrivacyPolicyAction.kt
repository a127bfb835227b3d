/*
 * Click action that opens the privacy policy for the user's country in an in-app web view. If no
 * network is available it shows a short toast instead. The clicked view is ignored.
 */
package privacy

import android.view.View
import android.widget.Toast
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.PrivacyActivity
import app.navigation.Navigator
import app.settings.UserDataManager
import app.auth3.NetworkUtils

class PrivacyPolicyAction(
    private val activity: PrivacyActivity
) : (View) -> Unit {
    override fun invoke(v: View) {
        with(activity) {
            // Connectivity is checked only when the view is clicked. The URL comes from the
            // country settings held by UserDataManager.
            if (NetworkUtils.isNetworkAvailable(this)) {
                Navigator.openWebView(
                    this,
                    "privacy",
                    UserDataManager.instance.countrySettings.privacyUrl,
                    R.string.webview_privacy_title,
                    false
                )
            } else {
                Toast.makeText(
                    this,
                    getString(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        }
    }
}
