/*
 * Holds an order rating as an integer score plus an optional list of complaint reasons. It can be
 * decoded from JSON and passed between Android components as a Parcel.
 */
package com.app.tgtg.model.remote.order

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Rating(
    var score: Int,
    @SerialName(value = "complaints")
    var reasons: ArrayList<String>? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Rating> = object : Parcelable.Creator<Rating> {
            override fun createFromParcel(parcel: Parcel): Rating {
                // Reads the score first and then the list, the same order writeToParcel uses; a
                // null reasons list comes back as null.
                return Rating(parcel.readInt(), parcel.createStringArrayList())
            }

            override fun newArray(size: Int): Array<Rating?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(score)
        parcel.writeStringList(reasons)
    }

    override fun describeContents(): Int {
        return 0
    }
}
