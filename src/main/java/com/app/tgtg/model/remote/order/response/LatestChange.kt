/*
 * Parcelled by hand, so writeToParcel and CREATOR must handle the same strings in the same order:
 * changedAt, then reason.
 */
package com.app.tgtg.model.remote.order.response

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When and why a payment last changed state.
 */
@Serializable
data class LatestChange(
    @SerialName("changed_at")
    val changedAt: String? = null,
    val reason: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Swapping these two writes would make createFromParcel put the reason into changedAt.
        parcel.writeString(changedAt)
        parcel.writeString(reason)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LatestChange> = object : Parcelable.Creator<LatestChange> {
            override fun createFromParcel(parcel: Parcel): LatestChange =
                LatestChange(parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<LatestChange?> = arrayOfNulls(size)
        }
    }
}
