/*
 * setReferral replaces the coupon list and redraws every row. Each bound row shows its code,
 * enables sharing unless the coupon is USED, and sends the code to the listener on tap.
 */
package invite

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.R
import com.app.tgtg.model.remote.user.response.CouponCodeState
import com.app.tgtg.model.remote.user.response.UserReferralCoupon
import com.app.tgtg.model.remote.user.response.UserReferralResponse

/** The user's referral coupons; an unused one can be shared, a used one is shown disabled. */
class InviteFriendsAdapter(private val listener: CouponShareListener) :
    RecyclerView.Adapter<InviteFriendsAdapter.CouponHolder>() {

    /**
     * The adapter owns this list; setReferral replaces all of it.
     */
    private val coupons = ArrayList<UserReferralCoupon>()

    class CouponHolder(view: View) : RecyclerView.ViewHolder(view) {
        val code: TextView = view.findViewById(R.id.tvCouponCode)
        val share: View = view.findViewById(R.id.btnShareCoupon)
    }

    fun setReferral(referral: UserReferralResponse) {
        coupons.clear()
        coupons.addAll(referral.userReferralCoupon)
        // Because the whole list is replaced, a full refresh is used with no item diffing.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = coupons.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponHolder =
        CouponHolder(LayoutInflater.from(parent.context).inflate(R.layout.invite_coupon_item, parent, false))

    override fun onBindViewHolder(holder: CouponHolder, position: Int) {
        val coupon = coupons[position]
        holder.code.text = coupon.couponCode
        // Any state other than USED counts as unused.
        val unused = coupon.state != CouponCodeState.USED
        holder.share.isEnabled = unused
        // The listener is set again on each bind, so a recycled holder shares the code of its
        // current coupon.
        holder.share.setOnClickListener { listener.shareCouponCode(coupon.couponCode) }
    }
}
