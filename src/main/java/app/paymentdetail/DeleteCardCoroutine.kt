package app.paymentdetail

import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailViewModel
import com.app.tgtg.model.remote.payment.request.DeleteCardRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * Deletes one saved card on the server, then tells the screen through voucherEvents:
 * Pair(success, position of the card's row). [expired] says which list the row is in.
 */
class DeleteCardCoroutine(
    val expired: Boolean,
    private val model: PaymentDetailViewModel,
    private val position: Int,
    private val request: DeleteCardRequest
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val success = try {
            model.checkoutRepository.api.deleteSavedCard(request)
            true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            false
        }
        model.voucherEvents.value = Pair(success, position)
    }
}
