/*
 * Sends an order rating through the view model's API service after validating the token. On a 401
 * it retries once, but only if the token refresh succeeds.
 */
package app.orders.ui

import extensions.ViewExtensions
import com.app.tgtg.activities.orderview.OrderViewModel
import com.app.tgtg.model.remote.order.OrderRatingItem
import app.auth3.TokenUtil

class NpsRatingAction(
    private val viewModel: OrderViewModel,
    private val orderId: String,
    private val orderRatingItem: OrderRatingItem,
) {
    suspend fun run() {
        // runCatching absorbs every failure, including a failed validation or a failed retry, so
        // run never throws and reports no outcome to the caller.
        runCatching {
            TokenUtil.validateToken()
            try {
                viewModel.apiService.rateOrder(orderId, orderRatingItem)
            } catch (e: Exception) {
                // On 401, refresh the token and retry once; otherwise rethrow.
                if (ViewExtensions.isHttpStatus(401, e) && TokenUtil.refreshToken()) {
                    viewModel.apiService.rateOrder(orderId, orderRatingItem)
                } else {
                    throw e
                }
            }
        }
    }
}
