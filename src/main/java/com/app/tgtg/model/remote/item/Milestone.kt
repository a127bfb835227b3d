/*
 * Holds an optional milestone type and value as nullable strings that default to null, decodable
 * from serialized data and passable between Android components as a Parcelable.
 */
package com.app.tgtg.model.remote.item

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class Milestone(
    var type: String? = null,
    var value: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null, and createFromParcel reads the two strings back in this same
        // order, type first.
        parcel.writeString(type)
        parcel.writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Milestone> = Creator()
    }

    class Creator : Parcelable.Creator<Milestone> {
        @Suppress("DEPRECATION")
        override fun createFromParcel(parcel: Parcel): Milestone {
            return Milestone(
                type = parcel.readString(),
                value = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Milestone?> {
            return arrayOfNulls(size)
        }
    }
}
