/*
 * Deserialized reply carrying only an optional state string, defaulting to null.
 */
package com.app.tgtg.model.remote.hiddenstores.response

import kotlinx.serialization.Serializable

@Serializable
data class VelraTixResponse (
    var state: String? = null
)
