/*
 * PaymentState subtype wrapping an Adyen PaymentMethod; its serializer comes from the runtime
 * SerializersModule because the field is contextual.
 */
package app.checkout

import com.adyen.checkout.components.model.paymentmethods.PaymentMethod
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("com.app.tgtg.activities.checkout.PaymentState.Adyen.Blik")
@Serializable
class PaymentBlikState(
    @Contextual val method: PaymentMethod
) : PaymentState()
