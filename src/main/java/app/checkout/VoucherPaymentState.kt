/*
 * Payment state that holds an app PaymentMethods value and is serialized under a fixed serial
 * name.
 */
package app.checkout

import com.app.tgtg.model.remote.payment.PaymentMethods
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(
    "com.app.tgtg.activities.checkout.PaymentState.Voucher.Voucher"
)
/**
 * The serial name, not the class name, identifies this subtype in polymorphic encoding.
 */
class VoucherPaymentState(val method: PaymentMethods) :
    PaymentState()
