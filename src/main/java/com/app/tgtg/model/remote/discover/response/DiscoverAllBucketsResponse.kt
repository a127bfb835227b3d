/*
 * Wraps the list of discover buckets under mobile_buckets; a missing key yields an empty list.
 */
package com.app.tgtg.model.remote.discover.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DiscoverAllBucketsResponse(
    @SerialName("mobile_buckets")
    var discoverBuckets: List<DiscoverBucket> = emptyList()
)
