/*
 * Asks the repository to cancel the order and publishes the returned state as a
 * PaymentCancelOrderState on the view model's cancel-order holder.
 */
package app.checkout.coroutines

import app.checkout.PaymentCancelOrderState
import app.checkout.PaymentDeadlineState
import com.app.tgtg.activities.checkout.viewmodels.PaymentViewModel
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.cancelOrderCoroutine(viewModel: PaymentViewModel, orderId: String) {
    try {
        viewModel.cancelOrderState().value = PaymentCancelOrderState(
            viewModel.repository.cancelOrder(orderId).state
                ?: throw Exception("Null from server")
        )
    } catch (e: Exception) {
        // A null state from the server, or any request failure, lands here as a
        // PaymentDeadlineState.
        viewModel.cancelOrderState().value = PaymentDeadlineState(e)
    }
}
