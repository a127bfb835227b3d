/*
 * Holds one manufacturer item from a remote JSON response, decoded with kotlinx.serialization.
 * Each snake_case JSON key maps to a Kotlin property through @SerialName, and the item, store and
 * pickup-location data come as nested objects of their own types.
 */
package com.app.tgtg.model.remote.manufacturer.response

import com.app.tgtg.model.remote.item.ItemInformation
import com.app.tgtg.model.remote.item.PickupLocation
import com.app.tgtg.model.remote.item.StoreInformation
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When a key is absent, its property takes the default shown. The three nested objects become new
 * empty instances rather than null, the counts and distance become zero, and favorite and newItem
 * become false. inSalesWindow stays null, so a missing value can be told apart from false.
 */
@Serializable
data class ManufacturerItem(

    @SerialName("item")
    var itemInformation: ItemInformation? = ItemInformation(),
    @SerialName("store")
    var storeInformation: StoreInformation? = StoreInformation(),
    @SerialName("display_name")
    var displayName: String? = null,
    @SerialName("pickup_location")
    var pickupLocation: PickupLocation? = PickupLocation(),
    @SerialName("items_available")
    var itemsAvailable: Int = 0,
    @SerialName("distance")
    var distance: Double = 0.0,
    @SerialName("favorite")
    var favorite: Boolean = false,
    @SerialName("in_sales_window")
    var inSalesWindow: Boolean? = null,
    @SerialName("new_item")
    var newItem: Boolean = false,
    @SerialName("purchase_end")
    var purchaseEnd: String? = null,
    @SerialName("sold_out_at")
    var soldOutAt: String? = null,
    @SerialName("sharing_url")
    var sharingUrl: String? = null,
    @SerialName("user_purchase_limit")
    var userPurchaseLimit: Int = 0,
    @SerialName("next_sales_window_purchase_start")
    var nextSalesWindowPurchaseStart: String? = null

)
