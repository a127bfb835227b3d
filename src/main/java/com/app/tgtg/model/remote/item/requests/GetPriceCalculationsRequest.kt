/*
 * Serializable request body with a required get_full_list flag and an optional user_id that
 * defaults to null and can be changed after construction.
 */
package com.app.tgtg.model.remote.item.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetPriceCalculationsRequest(
        @SerialName("get_full_list")
        val getFullList: Boolean,
        @SerialName("user_id")
        var userId: String? = null
)
