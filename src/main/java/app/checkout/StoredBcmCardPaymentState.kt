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
    "com.app.tgtg.activities.checkout.PaymentState.Adyen.StoredBcmCard"
)
class StoredBcmCardPaymentState(val method: PaymentMethods) :
    PaymentState()
