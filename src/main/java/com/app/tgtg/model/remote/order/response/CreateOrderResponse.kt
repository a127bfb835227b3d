/*
 * Answer to creating an order: state gives the outcome by entry name, and order and userAddress
 * stay null whenever the JSON omits them.
 */
package com.app.tgtg.model.remote.order.response

import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.user.requests.UserAddress
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateOrderResponse(
    var state: CreateOrderState? = null,
    var order: Order? = null,
    @SerialName("user_address")
    var userAddress: UserAddress? = null
) {
    @Serializable
    enum class CreateOrderState {
        SUCCESS,
        USER_BLOCKED,
        SALE_CLOSED,
        SOLD_OUT,
        OVER_USER_LIMIT,
        INSUFFICIENT_STOCK
    }
}
