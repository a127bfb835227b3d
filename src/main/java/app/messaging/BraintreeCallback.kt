/*
 * One class stores two untyped values and implements several callback interfaces. Each entry point
 * casts those values to the types it needs, so valid constructor arguments depend on which
 * interface the instance is registered with. Venmo and card results drive a CheckoutFragment,
 * success results go to r1_2.d, and list events are passed to two listeners.
 */
package app.messaging

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.activity.b_2
import api.ApiResult
import app.ui.callbacks2.CheckoutFragment
import com.app.tgtg.model.remote.order.AuthorizationPayload
import com.app.tgtg.model.remote.payment.PaymentMethods
import com.braintreepayments.api.CardNonce
import com.braintreepayments.api.CardTokenizeCallback
import com.braintreepayments.api.VenmoRequest
import config.ConfigSource
import contactus.ContactUsList
import contactus.ContactUsListItem
import co.datadome.sdk.internal.a_2
import com.google.android.gms.tasks.OnSuccessListener
import app.auth3.NetworkUtils

/**
 * Shared callback: the two captured values are interpreted according to
 * the interface through which it is invoked.
 */
class BraintreeCallback(
    val arg1: Any,
    val arg2: Any
) : a_2.a_3, CardTokenizeCallback, OnSuccessListener<Any?>, ContactUsList.Listener {
    override fun c(): Any? {
        // A ClassCastException is thrown here if this instance was built for a different
        // interface.
        val configSource = arg1 as ConfigSource
        return configSource.provider.resolve(arg2 as ApiResult)
    }

    fun handleVenmoResult(hasVenmo: Boolean, error: Exception?) {
        val fragment = arg1 as CheckoutFragment
        val request = arg2 as VenmoRequest

        if (hasVenmo) {
            val venmo = fragment.venmoClient
            if (venmo != null) {
                venmo.tokenizeVenmoAccount(fragment.requireActivity(), request)
            }
            // The popup is hidden even when venmoClient is null and tokenization is skipped.
            fragment.loadingPopup?.hide()
        } else {
            // Without Venmo, b_2(2, fragment) runs on the main thread after 100 ms.
            Handler(Looper.getMainLooper()).postDelayed(b_2(2, fragment), 100L)
        }
        // This check is separate from hasVenmo, so an error is logged and handled after either
        // branch.
        if (error != null) {
            NetworkUtils.logError(error)
            fragment.handleVenmoError()
        }
    }

    override fun onSuccess(value: Any?) {
        r1_2.d(arg1 as Context, arg2 as List<*>, value as Void?)
    }

    override fun onResult(result: CardNonce?, error: Exception?) {
        val paymentMethods = arg1 as PaymentMethods
        val fragment = arg2 as CheckoutFragment

        // Result and error are checked independently, so if both are non-null the payment is
        // authorized and the error is still handled.
        if (result != null) {
            val payload = AuthorizationPayload(
                storePaymentCard = true,
                paymentType = paymentMethods.paymentType?.name,
                type = "braintreeAuthorizationPayload",
                payload = result.string,
                cardIdentifier = paymentMethods.cardIdentifier
            )
            // The card is always stored, and authorization is requested before checkout continues.
            fragment.authorizePayment(payload)
            fragment.continueCheckout()
        }
        if (error != null) {
            NetworkUtils.logError(error)
            fragment.handlePaymentError(error)
        }
    }

    override fun dispatchEvent(event: ContactUsListItem) {
        val listener1 = arg1 as ContactUsList.Listener
        val listener2 = arg2 as ContactUsList.Listener
        // listener1 always runs first, and an exception from it stops listener2 from running.
        listener1.dispatchEvent(event)
        listener2.dispatchEvent(event)
    }
}
