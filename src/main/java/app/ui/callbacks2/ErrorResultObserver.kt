/*
 * Observer that reports checkout component errors according to kind: kind 0 handles redirect
 * errors, kind 1 QR code errors, and every other kind saved-card errors. Each path resets the
 * embedded view model, clears the payment callback, logs the exception and records a purchase
 * error event with its own type label. The one exception is a failed app redirect during
 * redirection.
 */
package app.ui.callbacks2

import android.os.Handler
import android.os.Looper
import androidx.appcompat.widget.h2_2
import androidx.lifecycle.Observer
import com.adyen.checkout.components.ComponentError
import app.analytics.AnalyticsEvent
import app.auth3.NetworkUtils

class ErrorResultObserver(val owner: CheckoutFragment, val kind: Int) : Observer<Any> {

    override fun onChanged(it: Any) {
        when (kind) {
            0 -> {
                val error = it as ComponentError
                // A failed app redirect while isRedirecting is true is not reported. Instead it
                // disables the buy button, cancels the pending action and the cancellable job, and
                // posts h2_2 with the owner to the main looper after 100 ms.
                if (owner.isRedirecting && error.errorMessage == "Redirect to app failed.") {
                    owner.setBuyEnabled(false)
                    val model = owner.paymentViewModel()
                    model.pendingAction?.cancel()
                    model.cancellable?.cancel()
                    Handler(Looper.getMainLooper()).postDelayed(h2_2(4, owner), 100)
                } else {
                    owner.embeddedViewModel().reset()
                    owner.paymentCallback = null
                    NetworkUtils.logException(error.exception)
                    owner.embeddedViewModel().logEvent(AnalyticsEvent.CORE_PURCHASE_ERROR, mapOf(Pair("Type", "Redirect"), Pair("Message", error.errorMessage)))
                }
            }
            1 -> {
                val error = it as ComponentError
                owner.embeddedViewModel().reset()
                owner.paymentCallback = null
                NetworkUtils.logException(error.exception)
                owner.embeddedViewModel().logEvent(AnalyticsEvent.CORE_PURCHASE_ERROR, mapOf(Pair("Type", "QRCode"), Pair("Message", error.errorMessage)))
            }
            else -> {
                val error = it as ComponentError
                owner.embeddedViewModel().reset()
                owner.paymentCallback = null
                NetworkUtils.logException(error.exception)
                owner.embeddedViewModel().logEvent(AnalyticsEvent.CORE_PURCHASE_ERROR, mapOf(Pair("Type", "Saved CREDITCARD"), Pair("Message", error.errorMessage)))
            }
        }
    }
}
