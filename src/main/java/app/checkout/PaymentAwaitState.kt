/*
 * Payment state that carries an Adyen await action so it can be serialized with the other checkout
 * states.
 */
package app.checkout

import com.adyen.checkout.components.model.payments.response.AwaitAction
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The action uses a contextual serializer, so one must be registered in the serializers module, or
 * encoding fails.
 */
@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Adyen.AwaitActionAction")
class PaymentAwaitState(@Contextual val action: AwaitAction) : PaymentState()
