/*
 * Stateless PaymentState singleton; being an object, every decode yields the same instance.
 */
package app.checkout

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Fail.UserAbort")
object PaymentCloseState : PaymentState()
