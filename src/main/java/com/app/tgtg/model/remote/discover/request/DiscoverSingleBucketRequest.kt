/*
 * Serializable request for one discover bucket, holding origin, radius, user id, paging and bucket
 * type; each field is optional and null by default.
 */
package com.app.tgtg.model.remote.discover.request

import com.app.tgtg.model.remote.item.LatLngInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DiscoverSingleBucketRequest(
    val origin: LatLngInfo? = null,
    val radius: Double? = null,
    @SerialName("user_id")
    val userId: String? = null,
    val paging: SingleBucketPaging? = null,
    @SerialName("bucket")
    val bucketType: BucketFillerType? = null
)
