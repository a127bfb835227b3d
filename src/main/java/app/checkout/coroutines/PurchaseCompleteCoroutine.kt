/*
 * Checks the current order's payment state and writes into the caller's flag whether the order
 * counts as paid.
 */
package app.checkout.coroutines

import com.app.tgtg.activities.checkout.viewmodels.PaymentViewModel
import com.app.tgtg.model.remote.order.OrderState
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

suspend fun CoroutineScope.purchaseCompleteCoroutine(
    viewModel: PaymentViewModel,
    purchaseComplete: Ref.BooleanRef
) {
    purchaseComplete.element = try {
        viewModel.repository.getPayment(viewModel.orderId()!!).state.let {
            // Any other state sets the flag to false, and a null order id throws and is caught
            // below.
            it == OrderState.CAPTURED || it == OrderState.REDEEMED || it == OrderState.AUTHORIZED
        }
    } catch (e: Exception) {
        // A failed request leaves the flag unchanged
        return
    }
}
