/*
 * Receives the answer to whether Google Pay can be used. When it can and a configuration is given,
 * it creates the fragment's Google Pay component and opens the Google Pay screen. Otherwise it
 * hides any loading popup and shows an error dialog saying the card is not supported.
 */
package app.ui.callbacks2

import android.os.Bundle
import android.widget.Toast
import app.auth3.NetworkUtils
import app.ui.ErrorDialog
import com.adyen.checkout.components.ComponentAvailableCallback
import com.adyen.checkout.components.base.Configuration
import com.adyen.checkout.components.model.paymentmethods.PaymentMethod
import com.adyen.checkout.googlepay.GooglePayComponent
import com.adyen.checkout.googlepay.GooglePayConfiguration
import com.app.tgtg.R

internal class GooglePayAvailabilityCallback2(private val fragment: CheckoutFragment) :
	ComponentAvailableCallback<GooglePayConfiguration> {
	override fun onAvailabilityResult(
		isAvailable: Boolean,
		payMethod: PaymentMethod,
		componentConfig: GooglePayConfiguration?
	) {
		val googlePayConfiguration = componentConfig as GooglePayConfiguration?
		if (isAvailable && googlePayConfiguration != null) {
			// Creation and launch share one try, so a failure in either is logged and shown as a
			// generic error toast instead of propagating.
			try {
				fragment.googlePayComponent = GooglePayComponent.PROVIDER.get(
					fragment.requireActivity(),
					payMethod,
					googlePayConfiguration
				)
				fragment.googlePayComponent!!.startGooglePayScreen(
					fragment.requireActivity(),
					1245
				)
			} catch (exception: Exception) {
				NetworkUtils.logException(exception)
				// The toast is shown only while the fragment is still attached to a context.
				if (fragment.context != null) {
					Toast.makeText(
						fragment.requireContext(),
						R.string.generic_err_undefined_error,
						Toast.LENGTH_SHORT
					).show()
				}
			}
		} else {
			// The dialog reads its text from the "title" and "message" resource ids stored in
			// these arguments.
			val args = Bundle()
			args.putInt(
				"title",
				R.string.payment_error_title_card_not_supported
			)
			args.putInt(
				"message",
				R.string.payment_error_description_card_not_supported
			)
			if (fragment.loadingPopup != null) {
				fragment.loadingPopup!!.hide()
			}
			ErrorDialog().also {
				it.arguments = args
			}.show(fragment.childFragmentManager, "error_view")
		}
	}
}
