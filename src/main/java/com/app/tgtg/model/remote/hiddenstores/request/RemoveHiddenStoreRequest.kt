/*
 * Serializable body pairing a store id with a user id, sent under snake_case JSON keys.
 */
package com.app.tgtg.model.remote.hiddenstores.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoveHiddenStoreRequest(
    @SerialName("store_id")
    var storeId: String?,
    @SerialName("user_id")
    var userId: String?,
)
