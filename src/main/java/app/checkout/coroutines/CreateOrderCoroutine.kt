/*
 * Creates an order for the current item. On success it saves the order id in saved state and
 * starts polling, and other outcomes go to the view model's error or state channels.
 */
package app.checkout.coroutines

import com.app.tgtg.activities.checkout.viewmodels.EmbeddedCheckoutViewModel
import com.app.tgtg.model.remote.order.response.CreateOrderResponse
import kotlinx.coroutines.CancellationException

suspend fun createOrderCoroutine(viewModel: EmbeddedCheckoutViewModel, isFirstTimeCheckout: Boolean) {
    val item = viewModel.currentItem()?.information
    val itemId = item?.itemId

    // A null or empty item id posts a bare Exception, and no request is made.
    if (itemId.isNullOrEmpty()) {
        viewModel.errors().postValue(Exception())
    } else {
        try {
            val response = viewModel.repository.createOrder(itemId, viewModel.quantity)
            // Polling needs both SUCCESS and an order id. A SUCCESS without an id is stored in
            // createOrderState like any other state.
            if (response.state == CreateOrderResponse.CreateOrderState.SUCCESS && response.order?.orderId != null) {
                viewModel.savedState.set("orderId", response.order?.orderId)
                response.userAddress?.let { viewModel.userAddress = it }
                viewModel.pollCreateOrder(isFirstTimeCheckout, viewModel.savedState.get<String>("orderId")!!)
            } else {
                viewModel.createOrderState.value = response.state
            }
        } catch (t: CancellationException) {
            // Cancellation is rethrown so it is not reported as a checkout error.
            throw t
        } catch (t: Throwable) {
            viewModel.errors().postValue(t)
        }
    }
}
