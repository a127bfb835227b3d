/*
 * Sends the refund choice for the refund named by refundingUuid; refundType goes out under the key
 * refund_choice.
 */
package com.app.tgtg.model.remote.support.response

import com.app.tgtg.model.remote.support.RefundType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ConsumerRefundChoiceRequest(
    @SerialName("refunding_uuid")
    var refundingUuid: String? = null,
    @SerialName("refund_choice")
    var refundType: RefundType? = null
)
