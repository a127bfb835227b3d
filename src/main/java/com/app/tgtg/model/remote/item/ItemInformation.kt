/*
 * Models an item that arrives as JSON with snake_case keys and is passed between Android
 * components as a Parcelable. The cover and logo pictures are read through non-null getters that
 * create and store an empty Picture when the backing field is null. displayPrice and displayValue
 * pick the amount with or without taxes according to taxationPolicy. equals and hashCode look at
 * only some of the fields, and displayedParametersAreEqual looks at only the cover picture and the
 * display price.
 */
package com.app.tgtg.model.remote.item

import android.os.Parcelable
import com.app.tgtg.model.remote.item.response.AllergensInfo
import com.app.tgtg.model.remote.item.response.ItemBadge
import com.app.tgtg.model.remote.item.response.ItemsSalesTax
import com.app.tgtg.model.remote.item.response.PackagingOptions
import com.app.tgtg.model.remote.item.response.TaxationPolicy
import com.app.tgtg.model.remote.manufacturer.ManufacturerInformation
import com.app.tgtg.model.remote.payment.Price
import java.util.Objects
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class ItemInformation(
    @SerialName(value = "cover_picture")
    private var coverPicture_: Picture? = null,
    var name: String? = null,
    var description: String? = null,
    @SerialName(value = "item_id")
    var itemId: String? = null,
    @SerialName(value = "price_excluding_taxes")
    var priceExcludingTaxes: Price? = null,
    @SerialName(value = "price_including_taxes")
    var priceIncludingTaxes: Price? = null,
    @SerialName(value = "value_excluding_taxes")
    var valueExcludingTaxes: Price? = null,
    @SerialName(value = "value_including_taxes")
    var valueIncludingTaxes: Price? = null,
    @SerialName(value = "tax_amount")
    var taxAmount: Price? = null,
    @SerialName(value = "sales_taxes")
    var salesTaxes: MutableList<ItemsSalesTax>? = null,
    @SerialName(value = "show_sales_taxes")
    var showSalesTaxes: Boolean = false,
    @SerialName(value = "taxation_policy")
    var taxationPolicy: TaxationPolicy = TaxationPolicy.PRICE_DOES_NOT_INCLUDE_TAXES,
    var category: Int = 0,
    @SerialName(value = "favorite_count")
    var favoriteCount: Int = 0,
    @SerialName(value = "logo_picture")
    private var logoPicture_: Picture? = null,
    @SerialName(value = "item_category")
    var itemCategory: String? = null,
    @SerialName(value = "diet_categories")
    var dietCategories: MutableList<String>? = null,
    @SerialName(value = "food_handling_instructions")
    var foodHandlingInstructions: String? = null,
    @SerialName(value = "buffet_instructions")
    var buffetHandlingInstructions: String? = null,
    @SerialName(value = "can_user_supply_packaging")
    var canUserSupplyPackaging: Boolean= false,
    @SerialName(value = "packaging_option")
    var packagingOption: PackagingOptions = PackagingOptions.UNKNOWN,
    @SerialName(value = "buffet")
    var isBuffet: Boolean = false,
    @SerialName(value = "badges")
    var itemBadges: Array<ItemBadge>? = null,
    @SerialName(value = "positive_rating_reasons")
    var positiveRatingReasons: MutableList<String>? = null,
    @SerialName(value = "average_overall_rating")
    var averageOverallRating: AverageOverallRating? = null,
    @SerialName(value = "manufacturer_item_properties")
    var manufacturerInformation: ManufacturerInformation? = null,
    @SerialName(value = "allergens_info")
    var allergensInfo: AllergensInfo? = null
) : Parcelable {
    // Ensure this field will never be null
    @IgnoredOnParcel
    val coverPicture: Picture
        get() = coverPicture_
            ?: Picture().also { coverPicture_ = it }

    // Reading this getter writes the new Picture into logoPicture_. That field is a constructor
    // property, so after the first read the empty Picture is parcelled along with the item, and
    // equals or hashCode calls change both objects.
    @IgnoredOnParcel
    val logoPicture: Picture
        get() = logoPicture_
            ?: Picture().also { logoPicture_ = it }

    // There is no fallback to the other price. With PRICE_INCLUDES_TAXES and only
    // priceExcludingTaxes set, the result is null. Any policy other than the two checked here also
    // gives null.
    val displayPrice: Price?
        get() = if (taxationPolicy == TaxationPolicy.PRICE_INCLUDES_TAXES
            && priceIncludingTaxes != null
        ) {
            priceIncludingTaxes
        } else if (taxationPolicy == TaxationPolicy.PRICE_DOES_NOT_INCLUDE_TAXES
            && priceExcludingTaxes != null
        ) {
            priceExcludingTaxes
        } else {
            null
        }

    // Uses the same choice as displayPrice, but reads the value fields. For example,
    // PRICE_DOES_NOT_INCLUDE_TAXES with valueExcludingTaxes set returns that value, even when
    // valueIncludingTaxes is also set.
    val displayValue: Price?
        get() = if (taxationPolicy == TaxationPolicy.PRICE_INCLUDES_TAXES
            && valueIncludingTaxes != null
        ) {
            valueIncludingTaxes
        } else if (taxationPolicy == TaxationPolicy.PRICE_DOES_NOT_INCLUDE_TAXES
            && valueExcludingTaxes != null
        ) {
            valueExcludingTaxes
        } else {
            null
        }

    // Two items with different names or ids count as equal here if their cover pictures match by
    // Picture's own displayed-parameters check and their display prices are equal. Reading
    // coverPicture may first create empty Pictures on both objects.
    fun displayedParametersAreEqual(o: Any): Boolean {
        if (this === o) return true
        if (o !is ItemInformation) return false
        return (this.coverPicture.displayedParametersAreEqual(o.coverPicture)
                && this.displayPrice == o.displayPrice)
    }

    // Fields missing from this check, such as salesTaxes, itemBadges, allergensInfo or
    // packagingOption, do not affect equality. taxationPolicy only counts through the display
    // price and value it selects.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItemInformation) return false

        if (this.category != other.category
            || this.favoriteCount != other.favoriteCount
            || this.coverPicture != other.coverPicture
            || this.description != other.description
            || this.itemId != other.itemId
            || this.name != other.name
            || this.displayPrice != other.displayPrice
            || this.displayValue != other.displayValue
            || this.priceIncludingTaxes != other.priceIncludingTaxes
            || this.priceExcludingTaxes != other.priceExcludingTaxes
            || this.valueIncludingTaxes != other.valueIncludingTaxes
            || this.valueExcludingTaxes != other.valueExcludingTaxes
            || this.logoPicture != other.logoPicture
        ) return false
        return true
    }

    // Every field hashed here is also compared in equals, so equal items get equal hashes. Any
    // field added to the hash must also be added to equals. Like equals, this reads coverPicture,
    // which can fill in an empty Picture.
    override fun hashCode(): Int {
        return Objects.hash(
            coverPicture,
            description,
            itemId,
            displayPrice,
            category,
            displayValue,
            favoriteCount
        )
    }
}
