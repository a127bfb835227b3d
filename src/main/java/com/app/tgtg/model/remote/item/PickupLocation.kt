/*
 * Holds a pickup place, built from an address, a free-text information string and coordinates,
 * decoded by kotlinx.serialization and passed between Android components as a Parcelable.
 * writeToParcel writes an int flag (0 absent, 1 present) before each nested Parcelable and then
 * its fields. The Creator reads the same sequence back in the same order. Equality and hashing go
 * through the address getter, which fills in an empty Address when none is set.
 */
package com.app.tgtg.model.remote.item

import android.os.Parcel
import android.os.Parcelable
import java.util.Objects
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PickupLocation(
    @SerialName("address")
    private var address_: Address? = null,
    @SerialName("information")
    var information: String? = null,
    @SerialName("location")
    var latLngInfo: LatLngInfo? = null
) : Parcelable {
    // Creates an empty address on first access when none was set
    val address: Address
        get() {
            if (address_ == null) {
                address_ = Address()
            }
            return address_!!
        }

    // Compares through the address getter, so a missing address equals an empty one
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PickupLocation) return false
        return address == other.address && information == other.information && latLngInfo == other.latLngInfo
    }

    override fun hashCode(): Int {
        // Using the getter keeps this consistent with equals, where a null address matches an
        // empty one. As a side effect the call stores an Address, so a later writeToParcel writes
        // flag 1 instead of 0.
        return Objects.hash(address, information, latLngInfo)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null address is written as flag 0 alone, so the reader knows not to expect Address
        // fields after it.
        if (address_ == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            address_!!.writeToParcel(out, flags)
        }
        out.writeString(information)

        if (latLngInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            latLngInfo!!.writeToParcel(out, flags)
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PickupLocation> = Creator()
    }

    class Creator : Parcelable.Creator<PickupLocation> {
        override fun createFromParcel(parcel: Parcel): PickupLocation {
            // Kotlin evaluates arguments left to right, so the address flag and data, then
            // information, then the location flag and data are read in the order writeToParcel
            // wrote them.
            return PickupLocation(
                if (parcel.readInt() == 0) null else Address.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() != 0) LatLngInfo.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<PickupLocation?> {
            return arrayOfNulls(size)
        }
    }
}
