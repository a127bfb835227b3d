/*
 * Paging parameters sent as JSON and passed between Android components as a Parcelable. Page and
 * next-page year and month are optional, while size always holds a value and, being @Required, is
 * serialized even at its default of 20. writeToParcel and CREATOR must keep the same field order,
 * with each nullable field preceded by an int flag.
 */
package com.app.tgtg.model.remote.item.requests

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import util.ParcelWriter

@Serializable
class Paging(
    var page: Int? = null,
    @Required var size: Int = 20,
    @SerialName("next_page_year") var nextPageYear: Int? = null,
    @SerialName("next_page_month") var nextPageMonth: Int? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flag: Int) {
        val page = page
        // A null writes only a 0 flag, so the reader takes no value read for it.
        if (page == null) {
            out.writeInt(0)
        } else {
            ParcelWriter.writeInteger(out, 1, page)
        }
        out.writeInt(size)
        val nextPageYear = nextPageYear
        if (nextPageYear == null) {
            out.writeInt(0)
        } else {
            ParcelWriter.writeInteger(out, 1, nextPageYear)
        }
        val nextPageMonth = nextPageMonth
        if (nextPageMonth == null) {
            out.writeInt(0)
        } else {
            ParcelWriter.writeInteger(out, 1, nextPageMonth)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Paging> = object : Parcelable.Creator<Paging> {

            override fun createFromParcel(parcel: Parcel): Paging {
                // Kotlin evaluates arguments left to right, so reads follow the write order; for
                // example, ints 0, 20, 0, 0 rebuild Paging(null, 20, null, null).
                return Paging(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<Paging?> {
                return arrayOfNulls(size)
            }
        }
    }
}
