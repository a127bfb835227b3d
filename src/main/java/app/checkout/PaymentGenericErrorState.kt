/*
 * Stateless PaymentState singleton, matched on decode solely by the serial name below.
 */
package app.checkout

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Fail.TimeOut")
object PaymentGenericErrorState : PaymentState()
