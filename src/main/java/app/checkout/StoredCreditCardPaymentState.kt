/*
 * Serializable payment state for a stored card's PaymentMethods value, kept under its own fixed
 * serial name for polymorphic decoding.
 */
package app.checkout

import com.app.tgtg.model.remote.payment.PaymentMethods
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Braintree.StoredCreditCard")
class StoredCreditCardPaymentState(val method: PaymentMethods) : PaymentState()
