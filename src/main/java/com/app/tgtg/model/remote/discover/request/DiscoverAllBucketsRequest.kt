/*
 * Describes the body of a request for all discover buckets: the user's position and time zone
 * offset, the supported buckets, the user id, the experiment, and flags for available favorites
 * and debug output.
 */
package com.app.tgtg.model.remote.discover.request

import com.app.tgtg.model.remote.item.LatLngInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DiscoverAllBucketsRequest(
    val origin: LatLngInfo? = null,
    @SerialName("timezone_offset")
    val timezoneOffset: String? = null,
    @SerialName("supported_buckets")
    val supportedBuckets: List<SupportedBucket>? = null,
    @SerialName("user_id")
    val userId: String? = null,
    @SerialName("experiment_type")
    val experimentType: String? = null,
    @SerialName("only_available_favorites")
    val isOnlyAvailableFavorites: Boolean = false,
    @SerialName("debug_mode")
    val debugMode: Boolean = false
)
