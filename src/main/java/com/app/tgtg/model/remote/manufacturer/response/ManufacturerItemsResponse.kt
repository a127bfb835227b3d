/*
 * Decodes the manufacturer_items JSON key; a missing key gives an empty list, while an explicit
 * null gives null.
 */
package com.app.tgtg.model.remote.manufacturer.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ManufacturerItemsResponse(
	@SerialName("manufacturer_items")
	var manufacturerItems: List<ManufacturerItem>? = emptyList()
)
