/*
 * Asks the repository to cancel the order, posts a non-null result wrapped in an Event, and
 * swallows any Throwable.
 */
package app.main

import app.event.Event
import com.app.tgtg.activities.main.MainActivityViewModel
import com.app.tgtg.model.remote.Order

suspend fun MainActivityViewModel.cancelOrder(order: Order) {
    try {
        orderRepository.cancelOrder(order.orderId)?.let { cancelOrderLiveData.postValue(Event(it)) }
    } catch (t: Throwable) {
        // errors are ignored
    }
}
