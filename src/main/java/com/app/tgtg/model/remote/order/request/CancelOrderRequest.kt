/*
 * Cancel-order request body; @Required keeps cancel_reason_id in the encoded JSON even when it
 * still holds its default.
 */
package com.app.tgtg.model.remote.order.request

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CancelOrderRequest(
    @Required
    @SerialName("cancel_reason_id")
    var cancelReasonId: String = "1"
)
