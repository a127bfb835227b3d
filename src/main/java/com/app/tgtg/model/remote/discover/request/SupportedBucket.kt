/*
 * Serializable bucket type string with its supported display types, which are read and written
 * under the key display_types; both fields are optional and null by default.
 */
package com.app.tgtg.model.remote.discover.request

import com.app.tgtg.activities.tabdiscover.model.buckets.SupportedBucketsDisplayTypes
import java.util.ArrayList
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SupportedBucket(
    val type: String? = null,
    @SerialName("display_types")
    val displayTypes: ArrayList<SupportedBucketsDisplayTypes>? = null
)
