/*
 * Holds a country's ISO code and name, mapped from the serialized fields iso_code and name, and
 * parcels them for passing between Android components.
 */
package com.app.tgtg.model.remote.item

import android.os.Parcel
import android.os.Parcelable
import java.util.Objects
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PickupCountry(
    @SerialName("iso_code")
    var isoCode: String? = null,
    @SerialName("name")
    var countryName: String? = null
) : Parcelable {

    /**
     * Hashes the same two fields that the generated equals compares, so equal objects keep equal
     * hashes, and Objects.hash tolerates nulls.
     */
    override fun hashCode(): Int {
        return Objects.hash(isoCode, countryName)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(isoCode)
        parcel.writeString(countryName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PickupCountry> = Creator()
    }

    class Creator : Parcelable.Creator<PickupCountry> {
        @Suppress("DEPRECATION")
        override fun createFromParcel(parcel: Parcel): PickupCountry {
            // The arguments are positional: the first string read becomes isoCode and the second
            // becomes countryName, matching writeToParcel.
            return PickupCountry(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PickupCountry?> {
            return arrayOfNulls(size)
        }
    }
}
