/*
 * Marks an order as not collected through the repository and routes the result: errors go to
 * errorLiveData wrapped in Event, and success data is pushed into orderUpdates.
 */
package app.orders.ui

import com.app.tgtg.activities.orderview.OrderViewModel
import com.app.tgtg.model.remote.Order
import app.event.Event
import app.orders.ui.RepositoryResultStatus as Status

class SetNotCollectedAction(
    private val viewModel: OrderViewModel,
    private val order: Order,
) {
    suspend fun run() {
        val result = viewModel.orderRepository.setOrderNotCollected(order.orderId)
        when (result.status) {
            Status.ERROR -> {
                // An ERROR result without an error object posts nothing, and statuses other than
                // ERROR and SUCCESS are ignored.
                result.error?.let {
                    viewModel.errorLiveData.value = Event(it)
                }
            }
            Status.SUCCESS -> viewModel.orderUpdates().value = result.data
            else -> {}
        }
    }
}
