/*
 * Serializable payment state carrying a PaymentMethods value, encoded under a fixed serial name so
 * that decoding maps back to this subclass.
 */
package app.checkout

import com.app.tgtg.model.remote.payment.PaymentMethods
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Braintree.PayPal")
class PayPalPaymentState(val method: PaymentMethods) : PaymentState()
