/*
 * States whether an item's price already includes taxes.
 */
package com.app.tgtg.model.remote.item.response

import kotlinx.serialization.Serializable

@Serializable
enum class TaxationPolicy {
    PRICE_INCLUDES_TAXES,
    PRICE_DOES_NOT_INCLUDE_TAXES
}
