/*
 * Pairs a tax description with its amount as a Price. Both may be missing, and @Parcelize
 * generates the parcel code.
 */
package com.app.tgtg.model.remote.item.response

import android.os.Parcelable
import com.app.tgtg.model.remote.payment.Price
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class ItemsSalesTax(
    @SerialName("tax_description")
    var taxDescription: String? = null,
    @SerialName("tax_amount")
    var taxAmount: Price? = null
) : Parcelable
