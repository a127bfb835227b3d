/*
 * Carries just the user id, serialized under the key user_id.
 */
package com.app.tgtg.model.remote.voucher.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VoucherFilterRequest(
    @SerialName("user_id") var userId: String?,
)
