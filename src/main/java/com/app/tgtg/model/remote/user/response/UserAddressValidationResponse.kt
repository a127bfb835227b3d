/*
 * Holds the result of an address check: an optional validity flag and an optional list of
 * AddressField values marked invalid, read from the JSON keys "valid" and "invalid_fields" and
 * passed between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel
 * must keep one layout: a presence int before each nullable field, then its value.
 */
package com.app.tgtg.model.remote.user.response

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserAddressValidationResponse(

    @SerialName("valid")
    val addressValid: Boolean? = null,
    @SerialName("invalid_fields")
    val invalidFieldsList: List<AddressField>? = null,

    ) : Parcelable {
    companion object {
        const val VALIDATION_RESPONSE = "validationResponse"

        @Suppress("DEPRECATION")
        @JvmField
        val CREATOR: Parcelable.Creator<UserAddressValidationResponse> =
            object : Parcelable.Creator<UserAddressValidationResponse> {
                // Each nullable value is preceded by a presence flag (0 = null)
                override fun createFromParcel(source: Parcel) = UserAddressValidationResponse(
                    if (source.readInt() == 0) {
                        null
                    } else {
                        // The flag is stored as an int, so any non-zero value reads back as true.
                        source.readInt() != 0
                    },
                    if (source.readInt() == 0) {
                        null
                    } else {
                        val size = source.readInt()
                        val list = ArrayList<AddressField>(size)
                        for (i in 0.toInt() until size) {
                            list.add(
                                AddressField.valueOf(
                                    source.readString()!!
                                )
                            )
                        }
                        list
                    }
                )

                override fun newArray(size: Int): Array<UserAddressValidationResponse?> =
                    arrayOfNulls(size)
            }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        addressValid.let {
            if (it == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeInt(if (it) 1 else 0)
            }
        }
        // A two-field list writes 1, 2, then both names, while an empty list writes 1, 0, so it
        // stays distinct from null, which writes only 0.
        invalidFieldsList.let {
            if (it == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeInt(it.size)
                it.forEach { m ->
                    dest.writeString(m.name)
                }
            }
        }

    }

}
