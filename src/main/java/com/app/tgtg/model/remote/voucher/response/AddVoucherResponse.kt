/*
 * Holds a voucher state, an optional type and optional details, read from JSON and also written to
 * and rebuilt from an Android Parcel by hand. writeToParcel and createFromParcel must handle
 * fields in the same order.
 */
package com.app.tgtg.model.remote.voucher.response

import android.os.Parcel
import android.os.Parcelable
import com.app.tgtg.model.remote.voucher.AddVoucherState
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AddVoucherResponse(
    var state: AddVoucherState = AddVoucherState.NOT_VALID,
    val type: VoucherType? = null,
    @SerialName("voucher_details")
    var voucherDetails: VoucherDetails? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(state.name)
        // Presence flag, 1 for set and 0 for null, so the reader knows whether a name string
        // follows.
        parcel.writeInt(type?.let { 1 } ?: 0)
        type?.let { parcel.writeString(it.name) }
        parcel.writeInt(voucherDetails?.let { 1 } ?: 0)
        // Details write their own fields inline, which VoucherDetails.CREATOR reads back at this
        // point.
        voucherDetails?.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * JvmField exposes CREATOR as the static field Android's Parcelable mechanism requires.
         */
        @field:JvmField
        val CREATOR = object : Parcelable.Creator<AddVoucherResponse> {
            override fun createFromParcel(parcel: Parcel): AddVoucherResponse {
                return AddVoucherResponse(
                    AddVoucherState.valueOf(parcel.readString()!!),
                    parcel.readInt().let { if (it != 0) VoucherType.valueOf(parcel.readString()!!) else null },
                    parcel.readInt().let { if (it != 0) VoucherDetails.CREATOR.createFromParcel(parcel) else null }
                )
            }

            override fun newArray(size: Int): Array<AddVoucherResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
