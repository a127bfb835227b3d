/*
 * Serializable request body holding one nullable user id under the JSON key user_id.
 */
package com.app.tgtg.model.remote.voucher.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VoucherListRequest(
    @SerialName("user_id")
    var userId: String?
)
