/*
 * Braintree credit-card payment state that carries the selected PaymentMethods value.
 */
package app.checkout

import com.app.tgtg.model.remote.payment.PaymentMethods
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * The serial name is the type discriminator, so renaming it stops earlier encoded states from
 * decoding.
 */
@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Braintree.CreditCard")
data class BraintreeCreditCard(
    val method: PaymentMethods,
) : PaymentState()
