/*
 * Ids returned for a support request; it also implements java.io.Serializable, so it can travel as
 * a Serializable extra.
 */
package com.app.tgtg.model.remote.support.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ConsumerSupportResponse(
    @SerialName("support_request_id")
    var supportRequestId: String? = null,
    @SerialName("refunding_uuid")
    var refundingUuid: String? = null
) : java.io.Serializable
