/*
 * Holds an accepted terms type and version, read from JSON and passed between Android components
 * as a Parcel. writeToParcel and CREATOR must keep the same order: type string, presence flag,
 * then the version only when the flag is 1.
 */
package com.app.tgtg.model.remote

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApprovedTerms(
    @SerialName("terms_and_conditions_type")
    var type: String? = null,
    @SerialName("version")
    var version: Int? = null,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val currentVersion = version
        parcel.apply {
            writeString(type)
            // A leading flag marks whether a version follows.
            if (currentVersion == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(currentVersion)
            }
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object :  Parcelable.Creator<ApprovedTerms> {
            // Arguments are evaluated in order, so type is read before the flag; a flag of 0 reads
            // no further int and gives a null version.
            override fun createFromParcel(parcel: Parcel) = ApprovedTerms(
                type = parcel.readString(),
                version = if (parcel.readInt() == 0) null else parcel.readInt()
            )
            override fun newArray(size: Int) = arrayOfNulls<ApprovedTerms>(size)
        }
    }
}
