/*
 * Payment state that carries an Adyen PaymentMethod and is encoded by kotlinx.serialization under
 * a fixed serial name.
 */
package app.checkout

import com.adyen.checkout.components.model.paymentmethods.PaymentMethod
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(
    "com.app.tgtg.activities.checkout.PaymentState.Adyen.Ideal"
)
class IdealPaymentState(@Contextual val method: PaymentMethod) :
    PaymentState()
