/*
 * PaymentState subtype carrying a single String payload, serialized as a plain string field.
 */
package app.checkout

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Adyen.BcmMobile")
internal class PaymentRedirectActionState(
    val payload: String
) : PaymentState()
