/*
 * Hands each received order list directly to the activity's updateOrders.
 */
package app.main

import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.model.remote.Order

class OrderListHandler(private val activity: MainActivity) : (List<Order>) -> Unit {
    override fun invoke(orders: List<Order>) {
        activity.updateOrders(orders)
    }
}
