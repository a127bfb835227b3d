/*
 * Google Pay payment state with no data; as an object, it encodes as only its type discriminator.
 */
package app.checkout

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Braintree.GooglePay")
object BraintreeGooglePay : PaymentState()
