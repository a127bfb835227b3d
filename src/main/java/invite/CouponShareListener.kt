package invite

/** Told which referral coupon the user wants to share. */
interface CouponShareListener {
    fun shareCouponCode(couponCode: String)
}
