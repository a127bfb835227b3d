package com.app.tgtg.model.remote.discover.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 *  This data class holds a response that contains only a single bucket.
 */
@Serializable
data class DiscoverSingleBucketResponse (
    @SerialName("mobile_bucket")
    var bucket: DiscoverBucket,
)
