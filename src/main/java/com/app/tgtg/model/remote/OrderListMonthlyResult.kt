package com.app.tgtg.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One page of the order history, grouped by month; next_page_year and next_page_month name the
 * page to ask for next.
 */
@Serializable
data class OrderListMonthlyResult(
    @SerialName("monthly_orders")
    var monthlyOrders: List<MonthlyOrders>? = null,
    @SerialName("magic_bag_count")
    var magicBagCount: Int? = null,
    @SerialName("has_more")
    var hasMore: Boolean? = null,
    @SerialName("next_page_year")
    var nextPageYear: Int? = null,
    @SerialName("next_page_month")
    var nextPageMonth: Int? = null
)
