package com.app.tgtg.model.remote.payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * What a voucher-like method carries: the id to pay it with, how many items it still covers and
 * the name it shows.
 */
@Parcelize
@Serializable
data class RecurringInfo(
    @SerialName("recurring_id")
    var recurringId: String? = null,
    @SerialName("items_left")
    var itemsLeft: Int = 0,
    @SerialName("display_value")
    var displayValue: String? = null
) : Parcelable {

    /** The name shown for the method; without one, the payment type's name. */
    fun getDisplayValue(type: PaymentType): String =
        displayValue ?: type.name.lowercase().replaceFirstChar { it.uppercase() }
}
