/*
 * Carries a decoded item listing as two separate mutable lists of items.
 */
package com.app.tgtg.model.remote.item.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The second list is read from the key items_expanded_radius, and either list stays empty when its
 * key is absent.
 */
@Serializable
data class ListItemResponse(
    var items: MutableList<Item> = arrayListOf(),
    @SerialName("items_expanded_radius")
    var itemsExpandedRadius: MutableList<Item> = arrayListOf()
)
