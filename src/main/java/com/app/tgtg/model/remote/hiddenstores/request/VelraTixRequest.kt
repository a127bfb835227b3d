/*
 * Serializable body sending a user id and a code under the JSON key unlock_code.
 */
package com.app.tgtg.model.remote.hiddenstores.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VelraTixRequest (
    @SerialName("unlock_code")
    var code: String?,
    @SerialName("user_id")
    var userId: String?,
)
