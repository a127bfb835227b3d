/*
 * Twint payment state holding the string payload for the Adyen step.
 */
package app.checkout

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Adyen.Twint")
data class Twint(
    val payload: String,
) : PaymentState()
