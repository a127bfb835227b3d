/*
 * A suspend function object bound to one view model, order id and rating, which a caller runs
 * inside a coroutine; it validates the token before the first rating call.
 */
package app.manufacturer.ui

import app.auth3.TokenUtil
import com.app.tgtg.activities.main.fragments.manufacturers.FragmentManufacturerViewModel
import com.app.tgtg.model.remote.order.OrderRatingItem
import extensions.ViewExtensions
import kotlinx.coroutines.CoroutineScope

/** Sends a delivery order's survey rating; a 401 is retried once after a token refresh, other failures are dropped. */
class SendNpsRatingCoroutine(
    private val viewModel: FragmentManufacturerViewModel,
    private val orderId: String,
    private val ratingItem: OrderRatingItem,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // runCatching absorbs whatever escapes, including the rethrown error and a failing retry,
        // so the caller's coroutine ends normally.
        runCatching {
            TokenUtil.validateToken()
            try {
                viewModel.apiService.rateOrder(orderId, ratingItem)
            } catch (e: Exception) {
                // The second call runs only when the failure is HTTP 401 and the refresh reports
                // success; otherwise the first exception is rethrown to runCatching.
                if (ViewExtensions.isHttpStatus(401, e) && TokenUtil.refreshToken()) {
                    viewModel.apiService.rateOrder(orderId, ratingItem)
                } else {
                    throw e
                }
            }
        }
    }
}
