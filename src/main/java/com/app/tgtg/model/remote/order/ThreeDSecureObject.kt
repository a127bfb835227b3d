/*
 * Carries three nullable strings, paymentId, payload and provider. It can be serialized with
 * kotlinx.serialization, and its Parcelable code is written by hand.
 */
package com.app.tgtg.model.remote.order

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class ThreeDSecureObject(
    val paymentId: String?,
    val payload: String?,
    val provider: String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(paymentId)
        parcel.writeString(payload)
        parcel.writeString(provider)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThreeDSecureObject> = object : Parcelable.Creator<ThreeDSecureObject> {
            override fun createFromParcel(parcel: Parcel): ThreeDSecureObject {
                // Reads the three strings in the same order writeToParcel writes them. All three
                // are strings, so changing the order on only one side would silently swap values
                // rather than fail.
                return ThreeDSecureObject(parcel.readString(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<ThreeDSecureObject?> {
                return arrayOfNulls(size)
            }
        }
    }
}
