package app.ui.callbacks2

import app.auth3.NetworkUtils
import com.app.tgtg.model.remote.order.AuthorizationPayload
import com.braintreepayments.api.r2_2
import com.braintreepayments.api.y1_2

internal class PayPalCallback(private val fragment: CheckoutFragment) : r2_2 {
	override fun a(payPalAccountNonce: y1_2) {
		val authorizationPayload = AuthorizationPayload(
			null,
			null,
			false,
			fragment.viewModel.selectedPaymentMethods?.paymentType?.name,
			"braintreeAuthorizationPayload",
			payload = payPalAccountNonce.b
		)
		// The PayPal nonce is sent as the payload content. The payment type is null when no method
		// is selected.
		fragment.sendAuthorizationPayload(authorizationPayload)
	}

	/**
	 * On failure the error is logged and the payment is reset.
	 */
	override fun b(error: Exception) {
		NetworkUtils.logException(error)
		fragment.resetPayment()
	}
}
