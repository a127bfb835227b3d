/*
 * Stateless PaymentState singleton, serialized under the fixed discriminator name below.
 */
package app.checkout

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Voucher.FakeDoorAdditionalAuth")
object PaymentApeViewState : PaymentState()
