package review

import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.model.remote.Order

/** The orders the order screen has seen collected, each kept once, for as long as the process runs. */
class RedeemedOrderTracker(val activity: OrderActivity) {
    val redeemedOrderIds = LinkedHashSet<String>()

    fun track(order: Order) {
        order.orderId?.let { redeemedOrderIds.add(it) }
    }

    companion object {
        var instance: RedeemedOrderTracker? = null
    }
}
