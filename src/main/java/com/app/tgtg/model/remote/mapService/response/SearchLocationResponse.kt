/*
 * Serializable response wrapping an optional list of Locations, which is null rather than empty
 * when omitted.
 */
package com.app.tgtg.model.remote.mapService.response

import com.app.tgtg.model.remote.mapService.Locations
import kotlinx.serialization.Serializable

@Serializable
data class SearchLocationResponse(
    var locations : List<Locations>? = null
)
