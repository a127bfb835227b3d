/*
 * Opens a tapped link in the app's web view when its URL equals one of the country settings'
 * privacy, terms or manufacturer-terms URLs. Any other URL is ignored.
 */
package app.ui.callbacks2

import android.text.style.URLSpan
import com.app.tgtg.R
import app.navigation.Navigator
import app.settings.UserDataManager

internal class UrlSpanClickAction(
	private val fragment: EmbeddedCheckoutFragment,
	private val span: URLSpan
) : () -> Unit {
	override fun invoke() {
		val url = span.url
		// Branches are checked in order, so if two settings URLs are equal the earlier branch
		// wins.
		when (url) {
			UserDataManager.countrySettings.privacyUrl -> {
				Navigator.openWebView(
					fragment.requireActivity(),
					"privacy",
					url,
					R.string.webview_privacy_title,
					false
				)
			}
			UserDataManager.countrySettings.termsUrl -> {
				Navigator.openWebView(
					fragment.requireActivity(),
					"termsAndConditions",
					url,
					R.string.webview_terms_and_condition_title,
					false
				)
			}
			// This is the only branch that passes true as the last argument.
			UserDataManager.countrySettings.manufacturerTermsUrl -> {
				// Manufacturer terms reuse the terms title and the "privacy" tag
				Navigator.openWebView(
					fragment.requireActivity(),
					"privacy",
					url,
					R.string.webview_terms_and_condition_title,
					true
				)
			}
		}
	}
}
