/*
 * Carries a price breakdown decoded from JSON through kotlinx.serialization and passed between
 * Android components as a Parcelable: prices with and without taxes, a quantity, per-tax entries
 * and a total tax amount.
 */
package com.app.tgtg.model.remote.payment

import android.os.Parcelable
import com.app.tgtg.model.remote.item.response.ItemsSalesTax
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so JSON keys that are missing decode to null or zero instead of
 * failing; totalAppliedTaxes is read from the total_tax_amount key.
 */
@Serializable
@Parcelize
data class PriceCalculation(

    @SerialName("price_excluding_taxes")
    var priceExcludingTaxes: Price? = null,

    @SerialName("price_including_taxes")
    var priceIncludingTaxes: Price? = null,

    @SerialName("quantity")
    var quantity: Int = 0,

    @SerialName("sales_taxes")
    var salesTaxes: ArrayList<ItemsSalesTax>? = null,

    @SerialName("total_tax_amount")
    var totalAppliedTaxes: Price? = null,

    ) : Parcelable
