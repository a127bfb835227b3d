/*
 * Failure state with an optional text reason, which may be null.
 */
package app.checkout

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Fail.Failed")
class PaymentFailedState(val reason: String?) : PaymentState()
