/*
 * Carries a list of price calculations, read from the JSON key items.
 */
package com.app.tgtg.model.remote.item.response

import com.app.tgtg.model.remote.payment.PriceCalculation
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The prices list defaults to empty, so a reply without items still decodes.
 */
@Serializable
data class PriceCalculationsResponse(
    @SerialName("items")
    var prices: MutableList<PriceCalculation> = arrayListOf()
)
