/*
 * Receives Google Pay's availability result, records the payment methods on the fragment's view
 * model when it is available, and forwards the result either way.
 */
package app.ui.callbacks2

import com.adyen.checkout.components.ComponentAvailableCallback
import com.adyen.checkout.components.model.paymentmethods.PaymentMethod
import com.adyen.checkout.googlepay.GooglePayConfiguration
import com.app.tgtg.model.remote.payment.PaymentMethods
import app.util.Callback

class GooglePayAvailabilityCallback(
  private val fragment: EmbeddedCheckoutFragment,
  private val paymentMethods: PaymentMethods,
  private val googlePayConsumer: Callback<Boolean>
) : ComponentAvailableCallback<GooglePayConfiguration> {
  override fun onAvailabilityResult(
    isAvailable: Boolean,
    paymentMethod: PaymentMethod,
    googlePayConfiguration: GooglePayConfiguration?
  ) {
    // An unavailable result leaves selectedPaymentMethods as it was, so only available results
    // replace it.
    if (isAvailable) {
      fragment.viewModel.selectedPaymentMethods = paymentMethods
    }
    googlePayConsumer.accept(isAvailable)
  }
}
