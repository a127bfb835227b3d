/*
 * Stateless payment state with a single instance and a fixed serial name.
 */
package app.checkout

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(
    "com.app.tgtg.activities.checkout.PaymentState.Adyen.Retry"
)
/**
 * Because it is an object, decoding yields this same instance.
 */
object RetryPaymentState : PaymentState()
