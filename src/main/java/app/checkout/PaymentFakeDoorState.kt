/*
 * PaymentState subtype holding a PaymentMethods value, visible only within its module, with a
 * fixed serial name.
 */
package app.checkout

import com.app.tgtg.model.remote.payment.PaymentMethods
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Voucher.FakeDoor")
internal class PaymentFakeDoorState(
    val method: PaymentMethods
) : PaymentState()
