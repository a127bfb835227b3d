/*
 * Holds a picture's id and URL and parcels them as two strings in a fixed order.
 */
package com.app.tgtg.model.remote.item

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When displayedParametersAreEqual is given null, it compares currentUrl with null, so a picture
 * without a URL matches a missing picture.
 */
@Serializable
data class Picture(
    @SerialName("picture_id")
    var pictureId: String? = null,
    @SerialName("current_url")
    var currentUrl: String? = null
) : Parcelable {

    // Only the url is shown, so two pictures look the same when their urls match.
    fun displayedParametersAreEqual(other: Picture?): Boolean = currentUrl == other?.currentUrl

    override fun describeContents(): Int = 0

    /**
     * Writes the id and then the URL; createFromParcel reads them back in that same order, so
     * reordering either side swaps the two fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pictureId)
        parcel.writeString(currentUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Picture> = object : Parcelable.Creator<Picture> {
            override fun createFromParcel(parcel: Parcel): Picture = Picture(parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<Picture?> = arrayOfNulls(size)
        }
    }
}
