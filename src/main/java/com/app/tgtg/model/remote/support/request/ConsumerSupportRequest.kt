package com.app.tgtg.model.remote.support.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Like BusinessSupportRequest, for a consumer; orderId names the order the request is about.
 */
@Serializable
data class ConsumerSupportRequest(
    var message: String? = null,
    var subject: String? = null,
    @SerialName("order_id")
    var orderId: String? = null,
    @SerialName("user_id")
    var userId: String? = null
)
