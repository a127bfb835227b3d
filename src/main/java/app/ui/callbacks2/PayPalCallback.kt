/*
 * Bridges Braintree PayPal results into the checkout. A success sends a Braintree authorization
 * payload built from the account nonce; a failure is logged and the payment is reset.
 */
package app.ui.callbacks2

import app.auth3.NetworkUtils
import com.app.tgtg.model.remote.order.AuthorizationPayload
import com.braintreepayments.api.PayPalAccountNonce
import com.braintreepayments.api.PayPalListener

internal class PayPalCallback(private val fragment: CheckoutFragment) : PayPalListener {
	override fun onPayPalSuccess(payPalAccountNonce: PayPalAccountNonce) {
		val authorizationPayload = AuthorizationPayload(
			null,
			null,
			false,
			fragment.viewModel.selectedPaymentMethods?.paymentType?.name,
			"braintreeAuthorizationPayload",
			payload = payPalAccountNonce.string
		)
		fragment.sendAuthorizationPayload(authorizationPayload)
	}

	override fun onPayPalFailure(error: Exception) {
		NetworkUtils.logException(error)
		fragment.resetPayment()
	}
}
