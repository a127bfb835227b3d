/*
 * Vipps payment state whose payload string is encoded as a plain field.
 */
package app.checkout

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Adyen.Vipps")
data class Vipps(
    val payload: String,
) : PaymentState()
