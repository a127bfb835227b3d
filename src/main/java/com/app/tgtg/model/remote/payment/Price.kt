/*
 * Parcelled by hand: writeToParcel writes currency, minorUnits and decimals, and CREATOR reads
 * them back in that same order.
 */
package com.app.tgtg.model.remote.payment

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An amount in the currency's smallest unit: 4.95 EUR is minorUnits 495 with decimals 2.
 */
@Serializable
data class Price(
    var currency: String? = null,
    @SerialName("minor_units")
    var minorUnits: Int = 0,
    var decimals: Int = 0
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(currency)
        // Writing decimals first would make 4.95 EUR come back as minorUnits 2 and decimals 495.
        parcel.writeInt(minorUnits)
        parcel.writeInt(decimals)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Price> = object : Parcelable.Creator<Price> {
            override fun createFromParcel(parcel: Parcel): Price =
                Price(parcel.readString(), parcel.readInt(), parcel.readInt())

            override fun newArray(size: Int): Array<Price?> = arrayOfNulls(size)
        }
    }
}
