/*
 * Serializable pair of order_id and item_name; either key may be absent, which leaves that field
 * null.
 */
package com.app.tgtg.model.remote.manufacturer.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ManufacturerRateableOrder(
	@SerialName("order_id") var orderId: String? = null,
	@SerialName("item_name") var itemName: String? = null,
)
