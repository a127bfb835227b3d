/*
 * PaymentState subtype holding a PaymentMethods value; decoding matches the serial name below, not
 * the class name.
 */
package app.checkout

import com.app.tgtg.model.remote.payment.PaymentMethods
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Adyen.Biometrics")
internal class PaymentBiometricState(
    val method: PaymentMethods
) : PaymentState()
