package com.app.tgtg.model.remote

import kotlinx.serialization.Serializable

/**
 * The servers the debug server switch offers.
 */
@Serializable
data class EnvironmentListResult(
    var entries: List<Server>? = null
)
