/*
 * Serializable map area made of a radius, display name, center and bounding box, read from
 * snake_case keys.
 */
package com.app.tgtg.model.remote.mapService

import com.app.tgtg.model.remote.item.LatLngInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so any field may be absent.
 */
@Serializable
data class Locations(

    var radius: Double = 0.0,
    @SerialName("display_name")
    var displayName: String? = null,
    @SerialName("center")
    var mapCenter: LatLngInfo? = null,
    @SerialName("bounding_box")
    var mapBoundingBox: MapBoundingBox? = null
)
