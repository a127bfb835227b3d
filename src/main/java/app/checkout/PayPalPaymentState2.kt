/*
 * Payment state that holds a raw string payload and is serialized under a fixed serial name.
 */
package app.checkout

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(
    "com.app.tgtg.activities.checkout.PaymentState.Adyen.PayPal"
)
/**
 * The payload is encoded as a plain string field.
 */
class PayPalPaymentState2(val payload: String) : PaymentState()
