/*
 * Holds a referral coupon code with an optional CouponCodeState, read from JSON by
 * kotlinx.serialization and parcelled as the code string, then a presence int, then the state's
 * enum name; writeToParcel and CREATOR must keep that order.
 */
package com.app.tgtg.model.remote.user.response

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserReferralCoupon(
    @SerialName("coupon_code")
    var couponCode: String,
    @SerialName("user_referral_coupon_state")
    val state: CouponCodeState? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.writeString(couponCode)
        // A null state writes only 0 and no string, which matches the check in createFromParcel.
        state.let {
            if (it == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeString(it.name)
            }
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserReferralCoupon> = object : Parcelable.Creator<UserReferralCoupon> {

            override fun createFromParcel(parcel: Parcel): UserReferralCoupon {

                // couponCode is non-null, so the !! holds for parcels written by writeToParcel.
                val couponCode = parcel.readString()!!
                // valueOf throws if the parcelled name matches no CouponCodeState constant.
                val state = if (parcel.readInt() == 0) null else CouponCodeState.valueOf(parcel.readString()!!)

                return UserReferralCoupon(
                    couponCode = couponCode,
                    state = state,
                )
            }

            override fun newArray(i: Int): Array<UserReferralCoupon?> {
                return arrayOfNulls(i)
            }
        }
    }
}
