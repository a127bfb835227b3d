/*
 * Decodes an order from JSON with snake_case keys into a mutable data class. Every constructor
 * parameter has a default, so a key absent from the payload decodes to that default: state becomes
 * ACTIVE, packagingOption UNKNOWN, the non-null flags false, and every other field null, including
 * wouldBuyAgain and needsSync, which therefore have three states. Nested values such as prices,
 * pictures, intervals, location, address and charity details go through their own serializers. The
 * two members below only derive values from the stored fields and never change them.
 */
package com.app.tgtg.model.remote

import com.app.tgtg.model.remote.item.Picture
import com.app.tgtg.model.remote.item.PickupInterval
import com.app.tgtg.model.remote.item.StoreLocation
import com.app.tgtg.model.remote.item.response.ItemsSalesTax
import com.app.tgtg.model.remote.item.response.PackagingOptions
import com.app.tgtg.model.remote.order.OrderState
import com.app.tgtg.model.remote.payment.Price
import com.app.tgtg.model.remote.user.requests.UserAddress
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An order as the server sends it and as the orders table stores it (orderId is the table key).
 * needsSync, pickupWindowChanged and the two *Changed flags are local state the app sets.
 */
@Serializable
data class Order(
    @SerialName("order_id")
    var orderId: String? = null,
    var state: OrderState = OrderState.ACTIVE,
    @SerialName("cancel_until")
    var cancelUntil: String? = null,
    @SerialName("confirmation_email")
    var confirmationEmail: String? = null,
    @SerialName("food_handling_instructions")
    var foodHandlingInstruction: String? = null,
    @SerialName("buffet_instructions")
    var buffetHandlingInstruction: String? = null,
    @SerialName("can_user_supply_packaging")
    var canUserSupplyPackaging: Boolean = false,
    @SerialName("packaging_option")
    var packagingOption: PackagingOptions = PackagingOptions.UNKNOWN,
    @SerialName("is_rated")
    var isRated: Boolean = false,
    @SerialName("can_be_rated")
    var canBeRated: Boolean = false,
    @SerialName("item_collection_info")
    var itemCollectionInfo: String? = null,
    @SerialName("item_id")
    var itemId: String? = null,
    @SerialName("item_name")
    var itemName: String? = null,
    @SerialName("store_time_zone")
    var storeTimeZone: String? = null,
    @SerialName("sales_taxes")
    var salesTaxes: ArrayList<ItemsSalesTax>? = null,
    var quantity: Int? = null,
    @SerialName("overall_rating")
    var overallRating: Int? = null,
    @SerialName("store_branch")
    var storeBranch: String? = null,
    @SerialName("store_id")
    var storeId: String? = null,
    @SerialName("store_name")
    var storeName: String? = null,
    @SerialName("time_of_purchase")
    var timeOfPurchase: String? = null,
    @SerialName("would_buy_again")
    var wouldBuyAgain: Boolean? = null,
    @SerialName("buffet")
    var isBuffet: Boolean = false,
    @SerialName("can_show_best_before_explainer")
    var canShowBestBeforeExplainer: Boolean = false,
    @SerialName("show_sales_taxes")
    var showSalesTaxes: Boolean = false,
    @SerialName("order_type")
    var orderType: String? = null,
    @SerialName("pickup_window_changed")
    var pickupWindowChanged: Boolean = false,
    @SerialName("needs_sync")
    var needsSync: Boolean? = null,
    @SerialName("has_collection_time_changed")
    var hasCollectionTimeChanged: Boolean = false,
    @SerialName("has_collection_state_changed")
    var hasCollectionStateChanged: Boolean = false,
    @SerialName("item_cover_image")
    var itemCoverImage: Picture? = null,
    @SerialName("item_logo")
    var itemLogo: Picture? = null,
    @SerialName("pickup_interval")
    var pickupInterval: PickupInterval? = null,
    @SerialName("pickup_location")
    var pickupLocation: StoreLocation? = null,
    var price: Price? = null,
    @SerialName("price_excluding_taxes")
    var priceExcludingTaxes: Price? = null,
    @SerialName("price_including_taxes")
    var priceIncludingTaxes: Price? = null,
    @SerialName("total_applied_taxes")
    var totalAppliedTaxes: Price? = null,
    @SerialName("redeem_interval")
    var redeemInterval: PickupInterval? = null,
    @SerialName("store_logo")
    var storeLogo: Picture? = null,
    @SerialName("user_address")
    var userAddress: UserAddress? = null,
    @SerialName("additional_order_details")
    var additionalOrderInformation: AdditionalOrderInformation? = null
) {

    /**
     * "Bakery - North" with a branch, "Bakery" without one, null without a store name.
     */
    val storeNameAndBranch: String?
        get() = when {
            // Checked first, so a missing, empty or all-space name gives null even when a branch
            // is present: storeName " " with storeBranch "North" yields null. The template below
            // uses both strings as stored, without trimming, so "Bakery " and "North" give "Bakery
            // - North".
            storeName.isNullOrBlank() -> null
            // Reached only with a non-blank name, so a null, empty or blank branch returns the
            // name alone rather than one with a trailing " - ": storeName "Bakery" with
            // storeBranch "  " yields "Bakery". The property itself is returned, so the result is
            // the name exactly as stored.
            storeBranch.isNullOrBlank() -> storeName
            else -> "$storeName - $storeBranch"
        }

    // Orders and items share their type names (CHARITY, MANUFACTURER); a plain order is a magic bag.
    fun orderTypeMappedToItemTypeForTracking(): String = orderType ?: "MAGIC_BAG"
}
