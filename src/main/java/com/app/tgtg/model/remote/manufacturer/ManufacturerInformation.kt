/*
 * Holds extra manufacturer details: a delivery estimate, a food info link, a product count and FAQ
 * entries. Every field is optional, and @Parcelize generates the parcel code.
 */
package com.app.tgtg.model.remote.manufacturer

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class ManufacturerInformation(
    @SerialName("estimated_delivery")
    var estimatedDelivery: String? = null,
    @SerialName("food_info_url")
    var foodInfoUrl: String? = null,
    @SerialName("product_count")
    var productCount: Int? = null,
    @SerialName("faq_list")
    var faqList: List<ItemDetailsFaqItem>? = null
) : Parcelable
