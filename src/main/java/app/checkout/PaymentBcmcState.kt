/*
 * Payment state that carries the Adyen payment method used in the Bcmc card flow.
 */
package app.checkout

import com.adyen.checkout.components.model.paymentmethods.PaymentMethod
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Like the await state, the method needs a contextual serializer at runtime.
 */
@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Adyen.BcmCard")
class PaymentBcmcState(@Contextual val method: PaymentMethod) : PaymentState()
