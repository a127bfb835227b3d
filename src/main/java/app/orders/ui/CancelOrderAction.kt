/*
 * Cancels one order through the view model's repository and turns the returned state into a reload
 * of the order plus either analytics events or an error event on errorLiveData. run must be called
 * from a coroutine. Every non-null state leads to viewModel.fetchOrder.
 */
package app.orders.ui

import com.app.tgtg.activities.orderview.OrderViewModel
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.order.CancelOrderState
import app.analytics.AnalyticsEvent
import app.analytics.EventTracker
import app.event.Event
import app.network.exception.ApiException

class CancelOrderAction(
    private val viewModel: OrderViewModel,
    private val order: Order,
) {
    suspend fun run() {
        val cancelState = viewModel.orderRepository.cancelOrder(order.orderId)
        when (cancelState) {
            CancelOrderState.SUCCESS -> handleSuccess()
            CancelOrderState.ALREADY_CANCELLED -> handleError("CANCEL_FAILED_ALREADY_CANCELLED")
            CancelOrderState.CANCEL_DEADLINE_EXCEEDED -> handleError("CANCEL_FAILED_DEADLINE_EXCEEDED")
            // A null state does nothing: the order is not reloaded and no error is posted.
            null -> Unit
            else -> handleGenericError()
        }
    }

    private fun handleSuccess() {
        viewModel.fetchOrder(order.orderId)
        EventTracker.instance.logEventWithParams(
            AnalyticsEvent.OTHER_PURCHASE_CANCELLED,
            mapOf(
                "Manufacturers_Item" to (order.orderType == "MANUFACTURER"),
                "Item_Id" to order.itemId,
                "Store_Id" to order.storeId,
                "Item_Type" to order.orderTypeMappedToItemTypeForTracking()
            )
        )
        // The store name is read from whatever order orderLiveData already holds, and is null when
        // it holds no value.
        EventTracker.instance.logEventWithParams(
            AnalyticsEvent.BRAZE_CORE_PURCHASE_CANCELLED,
            mapOf("Store_Name" to viewModel.orderLiveData.value?.storeNameAndBranch)
        )
    }

    private fun handleError(errorMessage: String) {
        viewModel.fetchOrder(order.orderId)
        // Known failures are wrapped as ApiException carrying a fixed message key, so observers
        // can tell them apart from the bare Throwable posted for any other state.
        viewModel.errorLiveData.value = Event(ApiException(errorMessage, null, null))
    }

    private fun handleGenericError() {
        viewModel.errorLiveData.value = Event(Throwable())
        viewModel.fetchOrder(order.orderId)
    }
}
