/*
 * Holds two optional arrays of FilteredStore, blacklist and whitelist, which kotlinx serialization
 * can build and an Android Parcel can carry. writeToParcel and Creator.createFromParcel must stay
 * in step. For each list in turn, they write or read a presence flag, then a size, then each
 * element through FilteredStore's own parcel code.
 */
package com.app.tgtg.model.remote.voucher.response

import android.os.Parcel
import android.os.Parcelable
import com.app.tgtg.model.remote.voucher.FilteredStore
import kotlinx.serialization.Serializable

@Serializable
data class VoucherFilterResponse(

    var blacklist: Array<FilteredStore>? = null,

    var whitelist: Array<FilteredStore>? = null

) : Parcelable {
    /**
     * Exposed as a static CREATOR field, the name Android's Parcelable contract looks for on the
     * class.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VoucherFilterResponse> = Creator()
    }

    class Creator : Parcelable.Creator<VoucherFilterResponse> {
        override fun createFromParcel(parcel: Parcel): VoucherFilterResponse {
            return VoucherFilterResponse(
                if (parcel.readInt() == 0) null else {
                    Array<FilteredStore>(parcel.readInt()) {
                        FilteredStore.CREATOR.createFromParcel(parcel)
                    }
                },
                if (parcel.readInt() == 0) null else {
                    Array<FilteredStore>(parcel.readInt()) {
                        FilteredStore.CREATOR.createFromParcel(parcel)
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<VoucherFilterResponse?> {
            return arrayOfNulls(size)
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    // Arrays are compared by reference, as a data class does by default
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VoucherFilterResponse) return false

        if (blacklist != other.blacklist) return false
        if (whitelist != other.whitelist) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines both content hashes with the usual multiplier 31, and a null list counts as 0.
        var result = blacklist?.contentHashCode() ?: 0
        result = 31 * result + (whitelist?.contentHashCode() ?: 0)
        return result
    }

    override fun writeToParcel(parcel: Parcel, resultCode: Int) {
        // Null is written as a single 0, so the reader reads no size after it.
        if (blacklist == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(blacklist!!.size)
            blacklist!!.forEach {
                it.writeToParcel(parcel, resultCode)
            }
        }
        if (whitelist == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(whitelist!!.size)
            whitelist!!.forEach {
                it.writeToParcel(parcel, resultCode)
            }
        }
    }
}
