/*
 * Redeemer listener that forwards a completed redeem gesture to the view model's redeemOrder().
 */
package app.orders.ui

import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.activities.orderview.OrderRedeemer

internal class RedeemerCallback(private val activity: OrderActivity) :
    OrderRedeemer.RedeemListener {
    /** По событию Redeemer'а зовёт viewModel.redeemOrder(). */
    override fun onRedeemed() {
        activity.viewModel.redeemOrder()
    }
}
