/*
 * Holds an optional store id and name that can be serialized by kotlinx or passed in an Android
 * parcel. Both fields may be null, and readString and writeString carry nulls through. The
 * constructor reads id before name to match the order in writeToParcel.
 */
package com.app.tgtg.model.remote.voucher

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

@Serializable
data class FilteredStore(
    var id: String? = null,
    var name: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilteredStore> = object : Parcelable.Creator<FilteredStore> {
            override fun createFromParcel(parcel: Parcel): FilteredStore {
                return FilteredStore(parcel)
            }

            override fun newArray(size: Int): Array<FilteredStore?> {
                return arrayOfNulls(size)
            }
        }
    }
}
