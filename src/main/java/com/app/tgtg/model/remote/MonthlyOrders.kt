package com.app.tgtg.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MonthlyOrders(
    @SerialName("year")
    var yearPurchased: Int = 0,
    @SerialName("month")
    var monthPurchased: Int = 0,
    var orders: List<Order> = emptyList(),
    @SerialName("magic_bag_count")
    var magicBagCount: Int = 0
)
