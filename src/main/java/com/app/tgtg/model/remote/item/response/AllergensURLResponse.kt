/*
 * Decodes a JSON object whose allergens_url key, when missing, leaves the value null.
 */
package com.app.tgtg.model.remote.item.response

import kotlinx.serialization.Serializable

@Serializable
data class AllergensURLResponse(
	val allergens_url: String? = null
)
