/*
 * Sealed root of every checkout payment state; subclasses, nested or in other files, are encoded
 * polymorphically under their fixed serial names.
 */
package app.checkout

import com.app.tgtg.model.remote.payment.PaymentMethods
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class PaymentState {
    @Serializable
    @SerialName("com.app.tgtg.activities.checkout.PaymentState.Charity")
    class PaymentCharityState(val method: PaymentMethods) : PaymentState()
    /**
     * On success, only the order id is kept.
     */
    @Serializable
    @SerialName("com.app.tgtg.activities.checkout.PaymentState.Success")
    class PaymentSuccessState(val orderId: String) : PaymentState()
}
