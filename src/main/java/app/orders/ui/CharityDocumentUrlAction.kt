/*
 * Fetches the charity pickup document URL for an order on the Default dispatcher and writes it
 * into the shared result reference held by the caller.
 */
package app.orders.ui

import com.app.tgtg.activities.orderview.OrderViewModel
import kotlinx.coroutines.Dispatchers
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.withContext

class CharityDocumentUrlAction(
    private val result: Ref.ObjectRef<String?>,
    private val viewModel: OrderViewModel,
    private val orderId: String,
) {
    suspend fun run() {
        result.element = withContext(Dispatchers.Default) {
            try {
                viewModel.orderRepository.getCharityPickupDocument(orderId).charityPickupDocumentUrl
            } catch (e: Exception) {
                // Any exception from the repository call leaves null in result instead of
                // propagating.
                null
            }
        }
    }
}
