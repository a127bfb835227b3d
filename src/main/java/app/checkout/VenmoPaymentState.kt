/*
 * Stateless payment state: as an object, its encoded form carries only its serial name.
 */
package app.checkout

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Braintree.Venmo")
object VenmoPaymentState : PaymentState()
