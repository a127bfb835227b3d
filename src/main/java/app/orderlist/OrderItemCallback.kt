package app.orderlist

import com.app.tgtg.model.remote.Order

/** Told when the user opens an order from the order history. */
interface OrderItemCallback {
    fun onSeeOrder(order: Order)
}
