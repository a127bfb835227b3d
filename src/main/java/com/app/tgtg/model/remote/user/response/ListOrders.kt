/*
 * Decodes an orders page; current_time and has_more may be absent, but a missing orders key fails
 * decoding.
 */
package com.app.tgtg.model.remote.user.response

import com.app.tgtg.model.remote.Order
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ListOrders(
    @SerialName("current_time")
    var currentTime: String? = null,
    @SerialName("has_more")
    var hasMore: Boolean? = null,
    @SerialName("orders")
    var orders: ArrayList<Order>
)
