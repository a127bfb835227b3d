/*
 * Serializable response with one optional name, left null when the payload omits it.
 */
package com.app.tgtg.model.remote.mapService.response

import kotlinx.serialization.Serializable

@Serializable
data class ReverseLookupResponse(
    var name : String? = null
)
