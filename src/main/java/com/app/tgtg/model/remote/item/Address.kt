/*
 * Holds a postal address read from JSON and passes it between Android components in a hand-written
 * Parcel. writeToParcel and CREATOR must use the same field order: five strings, then a 0/1 flag,
 * then the country's own parcel when the flag is 1.
 */
package com.app.tgtg.model.remote.item

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Address(
    @SerialName("address_line")
    var streetAddress: String? = null,
    var city: String? = null,
    var county: String? = null,
    @SerialName("postal_code")
    var postalCode: String? = null,
    @SerialName("state_or_province")
    var stateOrProvince: String? = null,
    @SerialName("country")
    var pickupCountry_: PickupCountry? = null
) : Parcelable {

    /**
     * Read-only view over pickupCountry_, which is still a public var.
     */
    val pickupCountry: PickupCountry?
        get() = pickupCountry_

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(streetAddress)
        parcel.writeString(city)
        parcel.writeString(county)
        parcel.writeString(postalCode)
        parcel.writeString(stateOrProvince)
        // The flag lets a null country survive the round trip. createFromParcel reads the flag
        // first and skips reading the country when it is 0.
        if (pickupCountry_ == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            pickupCountry_!!.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Address> = object : Parcelable.Creator<Address> {
            override fun createFromParcel(parcel: Parcel): Address = Address(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else PickupCountry.CREATOR.createFromParcel(parcel)
            )

            // Returns an array of null slots of the requested size, as the Parcelable.Creator
            // contract expects.
            override fun newArray(size: Int): Array<Address?> = arrayOfNulls(size)
        }
    }
}
