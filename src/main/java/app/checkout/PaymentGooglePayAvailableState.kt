/*
 * PaymentState subtype wrapping an Adyen PaymentMethod; renaming the class is harmless, but
 * changing the serial name breaks decoding previously encoded data.
 */
package app.checkout

import com.adyen.checkout.components.model.paymentmethods.PaymentMethod
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Adyen.GooglePay")
class PaymentGooglePayAvailableState(
    @Contextual val method: PaymentMethod
) : PaymentState()
