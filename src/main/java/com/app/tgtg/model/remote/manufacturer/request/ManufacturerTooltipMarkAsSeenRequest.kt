/*
 * Serializes a list of item ids as the JSON field item_ids.
 */
package com.app.tgtg.model.remote.manufacturer.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ManufacturerTooltipMarkAsSeenRequest(
    @SerialName("item_ids")
    var itemIds: List<String>
)
