package app.orders.ui

import android.view.View
import com.app.tgtg.activities.orderview.OrderRedeemer

/** The accessible collect button: one tap redeems, as a full swipe does. */
class RedeemClickListener(private val redeemer: OrderRedeemer) : (View) -> Unit {
    override fun invoke(view: View) {
        redeemer.redeemListener?.onRedeemed()
    }
}
