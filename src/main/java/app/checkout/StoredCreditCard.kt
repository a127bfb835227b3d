/*
 * Payment state for paying with a stored Adyen card, including whether the zip code is shown.
 */
package app.checkout

import com.adyen.checkout.components.model.paymentmethods.StoredPaymentMethod
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Encoding fails unless the SerializersModule registers a contextual serializer for
 * StoredPaymentMethod.
 */
@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Adyen.StoredCreditCard")
data class StoredCreditCard(
    @Contextual val method: StoredPaymentMethod,
    val showZipcode: Boolean,
) : PaymentState()
