/*
 * Holds one receipt's purchase details, decoded from JSON with kotlinx.serialization and passed
 * between Android components as a Parcelable. writeToParcel and Creator.createFromParcel must walk
 * the thirteen fields in the same order, because the reader passes values to the constructor by
 * position. Changing one side without the other shifts every later field. Missing JSON keys fall
 * back to the defaults: 0, false or null.
 */
package com.app.tgtg.model.remote.payment

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The refunded field has no SerialName, so its JSON key is the property name itself.
 */
@Serializable
data class ReceiptInfo(
    @SerialName("co2_info_id")
    var co2Info: Int = 0,

    @SerialName("item_id")
    var itemId: Int = 0,

    @SerialName("item_price")
    var itemPrice: Price? = null,

    @SerialName("items_count")
    var itemCount: Int = 0,

    @SerialName("receipt_id")
    var receiptId: String? = null,

    @SerialName("redeemed_at")
    var redeemedAt: String? = null,

    var refunded: Boolean = false,

    @SerialName("state")
    var state: String? = null,

    @SerialName("store_id")
    var businessId: Int = 0,

    @SerialName("time_of_purchase")
    var timeOfPurchase: String? = null,

    @SerialName("total_price")
    var totalPrice: Price? = null,

    @SerialName("user_id")
    var userId: Int = 0,

    @SerialName("reference_id")
    var referenceId: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(co2Info)
        parcel.writeInt(itemId)
        // A leading 1/0 marks whether the nullable price follows
        parcel.writeInt(if (itemPrice != null) 1 else 0)
        itemPrice?.writeToParcel(parcel, flags)
        parcel.writeInt(itemCount)
        parcel.writeString(receiptId)
        parcel.writeString(redeemedAt)
        // The boolean is stored as an int, and the reader treats any nonzero value as true.
        parcel.writeInt(if (refunded) 1 else 0)
        parcel.writeString(state)
        parcel.writeInt(businessId)
        parcel.writeString(timeOfPurchase)
        parcel.writeInt(if (totalPrice != null) 1 else 0)
        totalPrice?.writeToParcel(parcel, flags)
        parcel.writeInt(userId)
        parcel.writeString(referenceId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, which is where Android looks up a Parcelable's
         * creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ReceiptInfo> = Creator()
    }

    class Creator : Parcelable.Creator<ReceiptInfo> {
        override fun createFromParcel(parcel: Parcel): ReceiptInfo {
            // Argument order mirrors writeToParcel, and each price is read only when its flag int
            // was nonzero; otherwise it is null.
            return ReceiptInfo(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt().let { if (it != 0) Price.CREATOR.createFromParcel(parcel) else null },
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt().let { if (it != 0) Price.CREATOR.createFromParcel(parcel) else null },
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ReceiptInfo?> {
            return arrayOfNulls(size)
        }
    }
}
