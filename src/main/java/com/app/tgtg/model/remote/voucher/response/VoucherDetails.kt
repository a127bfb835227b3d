/*
 * Holds a voucher's details decoded from JSON by kotlinx.serialization and lets them be passed
 * between Android components as a Parcelable. writeToParcel and Creator.createFromParcel must
 * handle the same fields in the same order. Nullable nested values are preceded by an int flag, 0
 * for null and 1 for present. Enums are written as their constant names and rebuilt with valueOf.
 */
package com.app.tgtg.model.remote.voucher.response

import android.os.Parcel
import android.os.Parcelable
import com.app.tgtg.model.remote.payment.Price
import com.app.tgtg.model.remote.voucher.FilterType
import com.app.tgtg.model.remote.voucher.VoucherState
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VoucherDetails(
  @SerialName("store_filter_type") var filterType: FilterType = FilterType.NONE,
  @SerialName("id") var id: String? = null,
  @SerialName("logo") var logo: String? = null,
  @SerialName("country_id") var countryId: String? = null,
  @SerialName("max_item_price") var maxItemPrice: Price? = null,
  @SerialName("items_left") var itemsLeft: Int = 0,
  @SerialName("name") var name: String? = null,
  @SerialName("number_of_items") var numberOfItems: Int = 0,
  @SerialName("short_description") var shortDescription: String? = null,
  @SerialName("state") var state: VoucherState? = null,
  @SerialName("terms_link") var termsLink: String? = null,
  @SerialName("valid_from") var validFrom: String? = null,
  @SerialName("valid_to") var validTo: String? = null,
) : Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // filterType is non-null, so its name is always written. On read, valueOf throws if the name
    // matches no constant.
    parcel.writeString(filterType.name)
    parcel.writeString(id)
    parcel.writeString(logo)
    parcel.writeString(countryId)
    // After a flag of 1, Price writes its own layout, which Price.CREATOR must read back exactly.
    if (maxItemPrice == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      maxItemPrice!!.writeToParcel(parcel, flags)
    }
    parcel.writeInt(itemsLeft)
    parcel.writeString(name)
    parcel.writeInt(numberOfItems)
    parcel.writeString(shortDescription)
    // The state name is written only after a flag of 1, so the reader reads a string only in that
    // case.
    if (state == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeString(state!!.name)
    }
    parcel.writeString(termsLink)
    parcel.writeString(validFrom)
    parcel.writeString(validTo)
  }

  override fun describeContents(): Int {
    return 0
  }

  class Creator : Parcelable.Creator<VoucherDetails> {
    override fun createFromParcel(parcel: Parcel): VoucherDetails {
      // Arguments are positional in constructor order, which matches the write order.
      return VoucherDetails(
        FilterType.valueOf(parcel.readString()!!),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else Price.CREATOR.createFromParcel(parcel),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else VoucherState.valueOf(parcel.readString()!!),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
      )
    }

    override fun newArray(size: Int): Array<VoucherDetails?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    /**
     * JvmField exposes CREATOR as a static field, which Android requires of every Parcelable.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<VoucherDetails> = Creator()
  }
}
