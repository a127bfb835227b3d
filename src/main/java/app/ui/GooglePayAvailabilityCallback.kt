/*
 * Receives the Google Pay availability result for the order overview screen. When Google Pay is
 * available, it stores the given payment methods on the fragment's view model. The consumer is
 * told the result either way.
 */
package app.ui

import androidx.core.util.Consumer
import com.adyen.checkout.components.ComponentAvailableCallback
import com.adyen.checkout.components.model.paymentmethods.PaymentMethod
import com.adyen.checkout.googlepay.GooglePayConfiguration
import com.app.tgtg.model.remote.payment.PaymentMethods

class GooglePayAvailabilityCallback(
    private val host: OrderOverviewFragment,
    private val paymentMethods: PaymentMethods,
    private val googlePayConsumer: Consumer<Boolean>
) : ComponentAvailableCallback<GooglePayConfiguration> {

    override fun onAvailabilityResult(
        available: Boolean,
        paymentMethod: PaymentMethod,
        configuration: GooglePayConfiguration?
    ) {
        // When it is unavailable, the previously selected methods stay unchanged.
        if (available) {
            host.viewModel.selectedPaymentMethods = paymentMethods
        }
        googlePayConsumer.accept(available)
    }
}
