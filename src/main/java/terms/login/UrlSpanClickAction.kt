/*
 * Handles a tap on a link in the consent text: it requires a selected country and a network
 * connection, then opens the matching privacy or terms page in a web view.
 */
package terms.login

import android.app.Activity
import android.text.style.URLSpan
import android.widget.Toast
import app.auth3.NetworkUtils
import com.app.tgtg.R
import com.app.tgtg.activities.login.terms.TermsConsentView
import app.navigation.Navigator

class UrlSpanClickAction(
    val view: TermsConsentView,
    val activity: Activity,
    val span: URLSpan
) : () -> Unit {

    override fun invoke() {
        val linkUrl = span.url

        // Check country
        val localCountry = view.selectedCountry
        val clickContext = view.context
        if (localCountry == null) {
            Toast.makeText(clickContext, R.string.terms_choose_country_toast, Toast.LENGTH_LONG).show()
            return
        }

        // Check internet
        if (!NetworkUtils.isNetworkAvailable(clickContext)) {
            Toast.makeText(clickContext, R.string.generic_error_unable_to_connect_to_internet_please_try_again_later, Toast.LENGTH_LONG).show()
            return
        }

        // Open the chosen link
        when (linkUrl) {
            localCountry.privacyUrl -> Navigator.openWebView(activity, "privacy", linkUrl, R.string.webview_privacy_title, false)
            localCountry.termsUrl -> Navigator.openWebView(activity, "termsAndConditions", linkUrl, R.string.webview_terms_and_condition_title, false)
        }
    }
}
