package com.app.tgtg.model.remote.item.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One tracked event, such as a HEARTBEAT, with when and in which time zone it happened.
 */
@Serializable
data class TrackingEventRequest(
    var action: String? = null,
    var properties: Map<String, String>? = null,
    var timestamp: String? = null,
    @SerialName("time_zone")
    var timeZone: String? = null
)
