/*
 * Round-trips a list of rateable orders through JSON using the default Json configuration.
 */
package com.app.tgtg.model.remote.manufacturer.response

import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Serializable
data class ManufacturerRateableOrderList(
	var manufacturerRatableOrderList: List<ManufacturerRateableOrder>? = emptyList(),
) {
	fun toJson(): String = Json.encodeToString(this)

	companion object {
		@JvmStatic
		fun fromJson(s: String): ManufacturerRateableOrderList = Json.decodeFromString<ManufacturerRateableOrderList>(s)
	}
}
