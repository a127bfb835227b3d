/*
 * Holds one required result string; decoding fails if "result" is missing.
 */
package com.app.tgtg.model.remote.payment.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeleteCardResponse(
    @SerialName("result")
    val result: String,
)
