/*
 * Failure state that records how an order was aborted, as an AbortState.
 */
package app.checkout

import com.app.tgtg.model.remote.order.AbortState
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed serial name keeps encoded data readable even if this class moves to another package.
 */
@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Fail.Abort")
class PaymentCancelOrderState(val state: AbortState) : PaymentState()
