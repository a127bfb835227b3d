package com.app.tgtg.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The orders bought in one month. The order list reads the same fields as year, month and
 * orderList.
 */
@Serializable
data class MonthlyOrders(
    @SerialName("year")
    var yearPurchased: Int? = null,
    @SerialName("month")
    var monthPurchased: Int? = null,
    var orders: List<Order>? = null,
    @SerialName("magic_bag_count")
    var magicBagCount: Int = 0
) {
    val year: Int? get() = yearPurchased

    val month: Int? get() = monthPurchased

    val orderList: List<Order>? get() = orders
}
