/*
 * Serves two entries of MoreStuffFragment, chosen by kind. Kind 0 opens TelvaRexActivity at once
 * with a slide-in transition. Any other value opens the country's terms-and-conditions page in a
 * web view, after a connectivity check. Both paths resolve the fragment's activity at click time.
 */
package app.impact

import android.content.Intent
import android.view.View
import app.auth3.NetworkUtils
import app.navigation.Navigator
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.telvarex.TelvaRexActivity

class MoreTelvaRexClickListener(val fragment: MoreStuffFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // Unlike the web view branch, this branch makes no connectivity check.
                fragment.requireActivity().also {
                    it.startActivity(Intent(it, TelvaRexActivity::class.java))
                    it.overridePendingTransition(
                        R.anim.slide_in_from_right_to_left,
                        R.anim.slide_out_from_right_to_left
                    )
                }
            }
            else -> {
                when {
                    NetworkUtils.checkInternetConnection(fragment.requireContext()) -> {
                        val user = fragment.viewModel.userRepository.getUser()
                        // The URL is read from UserDataManager.countrySettings on each click, so
                        // it always matches the country settings in force at that moment.
                        Navigator.openWebView(
                            fragment.requireActivity(),
                            "termsAndConditions",
                            app.settings.UserDataManager.countrySettings.termsUrl,
                            R.string.webview_terms_and_condition_title,
                            false
                        )
                    }
                    else -> fragment.showConnectionError(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later)
                }
            }
        }
    }

}
