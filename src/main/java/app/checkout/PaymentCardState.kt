/*
 * PaymentState subtype pairing an Adyen PaymentMethod with the showZipcode flag.
 */
package app.checkout

import com.adyen.checkout.components.model.paymentmethods.PaymentMethod
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Encoding needs a contextual PaymentMethod serializer registered at runtime.
 */
@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Adyen.CreditCard")
class PaymentCardState(
    @Contextual val method: PaymentMethod,
    val showZipcode: Boolean
) : PaymentState()
