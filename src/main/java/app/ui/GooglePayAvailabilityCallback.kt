package app.ui

import app.util.Callback
import com.adyen.checkout.components.ComponentAvailableCallback
import com.adyen.checkout.components.base.Configuration
import com.adyen.checkout.components.model.paymentmethods.PaymentMethod
import com.adyen.checkout.googlepay.GooglePayConfiguration
import com.app.tgtg.model.remote.payment.PaymentMethods

class GooglePayAvailabilityCallback(
    private val host: OrderOverviewFragment,
    private val paymentMethods: PaymentMethods,
    private val googlePayConsumer: Callback
) : ComponentAvailableCallback {

    /**
     * The payment methods are stored on the view model only when Google Pay is available. The
     * consumer always receives the result.
     */
    override fun onAvailabilityResult(
        available: Boolean,
        paymentMethod: PaymentMethod,
        configuration: Configuration
    ) {
        // This cast throws if a different configuration type arrives.
        val config = configuration as GooglePayConfiguration
        if (available) {
            host.viewModel.paymentMethods = paymentMethods
        }
        googlePayConsumer.accept(available)
    }
}
