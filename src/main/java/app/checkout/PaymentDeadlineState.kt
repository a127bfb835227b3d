/*
 * PaymentState subtype carrying a Throwable, which serializes only if a contextual Throwable
 * serializer is registered at runtime.
 */
package app.checkout

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Fail.Thrown")
class PaymentDeadlineState(
    @Contextual val throwable: Throwable
) : PaymentState()
