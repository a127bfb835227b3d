/*
 * Wraps an optional array of Voucher so that kotlinx serialization can build it and an Android
 * Parcel can carry it. writeToParcel writes a presence flag, the count and each voucher, and
 * Creator.createFromParcel reads them back in that same order.
 */
package com.app.tgtg.model.remote.voucher.response

import android.os.Parcel
import android.os.Parcelable
import com.app.tgtg.model.remote.voucher.Voucher
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.Serializable

@Serializable
data class VoucherList(

    var vouchers: Array<Voucher>? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VoucherList> = Creator()
    }

    class Creator : Parcelable.Creator<VoucherList> {
        override fun createFromParcel(parcel: Parcel): VoucherList {
            // Flag 0 gives null. Otherwise flag 1 and size 3 read three vouchers one after
            // another.
            return VoucherList(if (parcel.readInt() == 0) null else {
                Array<Voucher>(parcel.readInt()) {
                    // parcelableCreator resolves Voucher's creator, and this call is made once for
                    // each element.
                    parcelableCreator<Voucher>().createFromParcel(parcel)
                }
            })
        }

        override fun newArray(size: Int): Array<VoucherList?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    // Arrays are compared by reference, as a data class does by default
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VoucherList) return false

        if (vouchers != other.vouchers) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the array's contents, and a null array hashes to 0.
        return vouchers?.contentHashCode() ?: 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (vouchers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(vouchers!!.size)
            vouchers!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }
}
