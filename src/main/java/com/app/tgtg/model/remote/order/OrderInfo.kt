package com.app.tgtg.model.remote.order

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The state of an order while it is being reserved and paid; the checkout polls it.
 */
@Serializable
data class OrderInfo(
    @SerialName("order_id")
    var orderId: String? = null,
    var state: OrderInfoState? = null
) {
    @Serializable
    enum class OrderInfoState {
        RESERVED,
        PAID,
        REDEEMED,
        ABORTED,
        USER_ABORTED,
        CANCELLED
    }
}
