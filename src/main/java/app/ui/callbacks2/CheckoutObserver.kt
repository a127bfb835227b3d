/*
 * Observer that handles one of two Adyen component outcomes for a CheckoutFragment, chosen by
 * index. Index 0 sends the action component's details as an authorization for the current payment.
 * Any other index treats the value as a ComponentError, clears the checkout state, then logs and
 * tracks the error.
 */
package app.ui.callbacks2

import android.widget.Toast
import androidx.lifecycle.Observer
import app.analytics.AnalyticsEvent
import app.auth3.NetworkUtils
import com.adyen.checkout.components.ActionComponentData
import com.adyen.checkout.components.ComponentError
import com.app.tgtg.R
import com.app.tgtg.model.remote.order.AuthorizationPayload

class CheckoutObserver(
    val fragment: CheckoutFragment,
    val index: Int
) : Observer<Any?> {

    override fun onChanged(it: Any?) {

        when (index) {
            0 -> {

                val actionComponentData = it as ActionComponentData
                fragment.run {
                    // Without a current payment id there is nothing to authorize: the loading
                    // popup is hidden, a generic error toast is shown and the run block is left.
                    if (viewModel.currentPaymentId() == null) {
                        loadingPopup?.hide()
                        Toast.makeText(requireContext(), R.string.generic_err_undefined_error, Toast.LENGTH_SHORT)
                            .show()
                        return@run
                    }
                    embeddedViewModel().trackEvent(AnalyticsEvent.DEBUG_3DS_SENT, null)
                    viewModel.submitAuthorization(
                        AuthorizationPayload(
                            storePaymentCard = viewModel.storeCard,
                            details = actionComponentData.details.toString(),
                            type = "adyenAdditionalAuthorizationPayload"
                        ),
                        viewModel.currentPaymentId()!!,
                        "ADYEN"
                    )
                }
            }
            else -> {

                val error = it as ComponentError
                fragment.run {
                    // The embedded view model is reset and the pending action cleared before the
                    // error is logged and tracked as a BCMCCARD purchase error.
                    embeddedViewModel().reset()
                    fragment.setPendingAction(null)
                    NetworkUtils.logException(error.exception)
                    embeddedViewModel().trackEvent(
                        AnalyticsEvent.CORE_PURCHASE_ERROR,
                        hashMapOf(
                            "Type" to "BCMCCARD",
                            "Message" to error.errorMessage
                        )
                    )
                }
            }
        }
    }
}
