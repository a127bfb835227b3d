/*
 * Deletes one saved card. It builds a DeleteCardRequest from the card's payment provider, card
 * identifier and the current user id. It then launches DeleteCardCoroutine in the view model's
 * scope, passing the list position and whether the card is expired.
 */
package app.paymentdetail

import app.settings.UserDataManager
import androidx.lifecycle.viewModelScope
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailActivity
import com.app.tgtg.model.remote.payment.CardStatus
import com.app.tgtg.model.remote.payment.request.DeleteCardRequest
import kotlinx.coroutines.launch

class DeleteCardRunnable(
    private val activity: PaymentDetailActivity,
    private val position: Int,
    private val item: SavedCardItem
) : Runnable {
    override fun run() {
        val paymentMethods = item.paymentMethods
        // If either the provider or the card identifier is null, nothing is sent and the method
        // returns silently.
        if (paymentMethods.paymentProvider != null && paymentMethods.cardIdentifier != null) {
            val request = DeleteCardRequest(
                paymentMethods.paymentProvider!!,
                paymentMethods.cardIdentifier,
                UserDataManager.getUserId()
            )
            val model = activity.viewModel
            val expired = paymentMethods.cardStatus == CardStatus.EXPIRED
            // Because the coroutine runs in viewModelScope, it is cancelled when the view model is
            // cleared.
            model.viewModelScope.launch(
                block = DeleteCardCoroutine(expired, model, position, request)
            )
        }
    }
}
