/*
 * Carries a user's referral status and coupons, and moves it between JSON and Android parcels. The
 * kotlinx serializer maps the snake_case keys. toJson writes with the default Json, while fromJson
 * reads with a lenient instance. The parcel constructor must read fields in exactly the order
 * writeToParcel writes them: the qualify flag, the unused count, then the coupon list.
 */
package com.app.tgtg.model.remote.user.response

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class UserReferralResponse(
    @SerialName("user_qualifies_for_referral") var isUserQualifiesForReferral: Boolean,
    @SerialName("unused_referrals") var unusedReferrals: Int,
    @SerialName("user_referral_coupon_responses") var userReferralCoupon: List<UserReferralCoupon> = ArrayList()
) : Parcelable {

    fun toJson(): String {
        return Json.encodeToString(serializer(), this)
    }

    /**
     * Any nonzero int reads as true; writeToParcel only ever writes 1 or 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readInt(),
        kotlin.run {
            // Coupons are stored as a count followed by each coupon's own parcel data
            val size = parcel.readInt()
            val list = ArrayList<UserReferralCoupon>(size)
            var index = 0
            while (index != size) {
                list.add(UserReferralCoupon.CREATOR.createFromParcel(parcel))
                index++
            }
            list
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isUserQualifiesForReferral) 1 else 0)
        parcel.writeInt(unusedReferrals)
        parcel.writeInt(userReferralCoupon.size)
        for (coupon in userReferralCoupon) {
            // Each coupon writes its own fields inline, so UserReferralCoupon.CREATOR must read
            // them back in the same layout.
            coupon.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * Lenient parsing lets fromJson accept loosely formatted input, such as unquoted strings,
         * that strict Json rejects; toJson does not use this instance.
         */
        private val json = Json { isLenient = true }
        @JvmField
        val CREATOR : Parcelable.Creator<UserReferralResponse> = object : Parcelable.Creator<UserReferralResponse> {
            override fun createFromParcel(parcel: Parcel): UserReferralResponse = UserReferralResponse(parcel)
            override fun newArray(size: Int): Array<UserReferralResponse?> = arrayOfNulls(size)
        }
        @JvmStatic
        fun fromJson(data: String): UserReferralResponse = json.decodeFromString(serializer(), data)
    }
}
