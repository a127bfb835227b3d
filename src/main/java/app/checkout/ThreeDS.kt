/*
 * Adyen 3-D Secure payment state that wraps a ThreeDSecureObject, which needs its own compile-time
 * serializer because the field is not marked contextual.
 */
package app.checkout

import com.app.tgtg.model.remote.order.ThreeDSecureObject
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Adyen.ThreeDS")
data class ThreeDS(
    val obj: ThreeDSecureObject,
) : PaymentState()
