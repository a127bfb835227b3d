package com.app.tgtg.model.remote.item.requests

import kotlinx.serialization.Serializable

/**
 * Events from the consent screen, sent before there is a user (without authorization).
 */
@Serializable
data class ConsentScreenEventRequest(
    var events: List<TrackingEventRequest> = emptyList()
)
