/*
 * Payment state that wraps a general Adyen Action and is serialized under a fixed serial name.
 */
package app.checkout

import com.adyen.checkout.components.model.payments.response.Action
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(
    "com.app.tgtg.activities.checkout.PaymentState.Adyen.RedirectAction"
)
/**
 * The contextual Action serializer must be supplied through the SerializersModule before encoding.
 */
class RedirectPaymentState(@Contextual val action: Action) :
    PaymentState()
