/*
 * Payment state that holds a raw string payload and is serialized under a fixed serial name.
 */
package app.checkout

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(
    "com.app.tgtg.activities.checkout.PaymentState.Adyen.Sofort"
)
/**
 * The payload is stored as a plain string field.
 */
class SofortPaymentState(val payload: String) : PaymentState()
