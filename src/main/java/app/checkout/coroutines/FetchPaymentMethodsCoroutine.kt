/*
 * Loads payment methods for the current item and stores the response and a loaded flag. It then
 * posts a state that separates an empty list from a non-empty one.
 */
package app.checkout.coroutines

import androidx.compose.ui.platform.c1_2
import com.app.tgtg.activities.checkout.viewmodels.EmbeddedCheckoutViewModel
import com.app.tgtg.model.remote.payment.response.PaymentMethodsState

suspend fun fetchPaymentMethodsCoroutine(viewModel: EmbeddedCheckoutViewModel) {
    val item = viewModel.currentItem()?.information
    val itemId = item?.itemId

    // Only a null id is rejected here, so an empty id is still sent.
    if (itemId == null) {
        viewModel.errors().postValue(Exception())
    } else {
        try {
            val request = c1_2.B()
            val response = viewModel.repository.fetchPaymentMethods(itemId, request)
            viewModel.paymentMethodsResponse = response
            viewModel.paymentMethodsLoaded = true
            viewModel.errorState.value = response.paymentMethods
            // A null or empty list gives NO_PAYMENT_METHODS, and one or more methods give SUCCESS.
            viewModel.paymentState().postValue(
                if (response.paymentMethods.isNullOrEmpty()) PaymentMethodsState.NO_PAYMENT_METHODS else PaymentMethodsState.SUCCESS
            )
        } catch (t: Throwable) {
            viewModel.errors().postValue(t)
        }
    }
}
