/*
 * Request model holding one optional filler type, serialized under the key filler_type.
 */
package com.app.tgtg.model.remote.discover.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When the key is absent from decoded JSON, fillerType defaults to null.
 */
@Serializable
data class BucketFillerType(
    @SerialName("filler_type")
    val fillerType: String? = null
)
