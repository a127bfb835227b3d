/*
 * Holds a pickup window as optional start and end strings, read from the "start" and "end" keys by
 * kotlinx.serialization and passed between Android components as a Parcelable. The Creator
 * rebuilds an instance by reading the two strings in the order writeToParcel writes them.
 */
package com.app.tgtg.model.remote.item

import android.os.Parcel
import android.os.Parcelable
import java.util.Objects
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PickupInterval(
    @SerialName("start")
    var intervalStart: String? = null,
    @SerialName("end")
    var intervalEnd: String? = null
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PickupInterval> = Creator()
    }

    class Creator : Parcelable.Creator<PickupInterval> {
        override fun createFromParcel(parcel: Parcel): PickupInterval {
            // The first string read becomes intervalStart, so this order must match the write
            // order in writeToParcel.
            return PickupInterval(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<PickupInterval?> {
            return arrayOfNulls(size)
        }
    }

    override fun hashCode(): Int {
        // Hashes the same two fields that the data class equality compares, so equal intervals get
        // equal hashes.
        return Objects.hash(intervalStart, intervalEnd)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(intervalStart)
        out.writeString(intervalEnd)
    }

    override fun describeContents(): Int {
        return 0
    }
}
