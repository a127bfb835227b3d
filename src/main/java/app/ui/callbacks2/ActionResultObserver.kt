/*
 * Observer whose behaviour depends on kind. Kind 0 takes Adyen action data and submits it as an
 * additional authorization for the current payment id, or for the id restored from PrefsStore. Any
 * other kind treats the value as a component error: it resets the embedded view model, clears the
 * payment callback, logs the exception and records a purchase error event labelled MBWAY for kind
 * 1 and BLIK for every other kind.
 */
package app.ui.callbacks2

import android.widget.Toast
import androidx.lifecycle.Observer
import com.adyen.checkout.components.ActionComponentData
import com.adyen.checkout.components.ComponentError
import com.app.tgtg.R
import com.app.tgtg.model.remote.order.AuthorizationPayload
import app.analytics.AnalyticsEvent
import app.auth3.NetworkUtils
import app.prefs.PrefsStore
import java.util.concurrent.TimeUnit

class ActionResultObserver(val owner: CheckoutFragment, val kind: Int) : Observer<Any> {

    /**
     * The value is cast to the type that kind expects, so a source wired to the wrong kind throws
     * ClassCastException.
     */
    override fun onChanged(it: Any) {
        when (kind) {
            0 -> {
                val data = it as ActionComponentData
                val fragment = owner
                // With no current payment id, the id saved in PrefsStore is written to the saved
                // state under "paymentId". A save made 11 minutes ago is restored. A save made 12
                // or more minutes ago, or one whose timestamp is 0, hides the loading popup and
                // shows a toast instead.
                if (fragment.paymentViewModel().currentPaymentId() == null) {
                    // A saved payment is only resumed when it is less than 12 minutes old
                    if (PrefsStore.resumePaymentData.timestamp == 0L || System.currentTimeMillis() - PrefsStore.resumePaymentData.timestamp >= TimeUnit.MINUTES.toMillis(12)) {
                        fragment.loadingPopup?.hide()
                        Toast.makeText(fragment.requireContext(), R.string.generic_err_undefined_error, Toast.LENGTH_SHORT).show()
                        return
                    }
                    val savedPayment = PrefsStore.resumePaymentData
                    val viewModel = fragment.paymentViewModel()
                    viewModel.savedStateHandle.set("paymentId", savedPayment.paymentId)
                }
                fragment.prepareForPayment()
                // Any earlier cancellable job is cancelled before the new authorization is
                // submitted.
                fragment.paymentViewModel().cancellable?.cancel()
                val model = fragment.paymentViewModel()
                // currentPaymentId() must be non-null at this point, or the !! throws.
                val paymentId = fragment.paymentViewModel().currentPaymentId()!!
                // The details are sent in string form, along with the storeCard choice, under a
                // fixed payload type and the provider name "ADYEN".
                val details = data.details.toString()
                val payment = AuthorizationPayload(
                    storePaymentCard = fragment.paymentViewModel().storeCard,
                    type = "adyenAdditionalAuthorizationPayload",
                    details = details
                )
                model.submitAuthorization(payment, paymentId, "ADYEN")
            }
            1 -> {
                val error = it as ComponentError
                owner.embeddedViewModel().reset()
                owner.paymentCallback = null
                NetworkUtils.logException(error.exception)
                owner.embeddedViewModel().logEvent(AnalyticsEvent.CORE_PURCHASE_ERROR, mapOf(Pair("Type", "MBWAY"), Pair("Message", error.errorMessage)))
            }
            else -> {
                val error = it as ComponentError
                owner.embeddedViewModel().reset()
                owner.paymentCallback = null
                NetworkUtils.logException(error.exception)
                owner.embeddedViewModel().logEvent(AnalyticsEvent.CORE_PURCHASE_ERROR, mapOf(Pair("Type", "BLIK"), Pair("Message", error.errorMessage)))
            }
        }
    }
}
