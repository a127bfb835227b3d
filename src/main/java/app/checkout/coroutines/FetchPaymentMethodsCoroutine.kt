package app.checkout.coroutines

import androidx.compose.ui.platform.c1_2
import com.app.tgtg.activities.checkout.viewmodels.EmbeddedCheckoutViewModel

suspend fun fetchPaymentMethodsCoroutine(viewModel: EmbeddedCheckoutViewModel) {
    val item = viewModel.currentItem()?.information
    val itemId = item?.itemId

    // Only null is rejected; an empty id still reaches the repository.
    if (itemId == null) {
        viewModel.errors().postValue(Exception())
    } else {
        try {
            val request = c1_2.B()
            val response = viewModel.repository.fetchPaymentMethods(itemId, request)
            viewModel.paymentMethodsResponse = response
            
            // Only the BRAINTREE provider entry supplies a token. With no such entry,
            // brainTreeToken becomes null.
            val providerResponse = response.providerResponse?.find { it.provider.equals("BRAINTREE") }
            val token = providerResponse?.brainTreeToken
            
            viewModel.brainTreeToken = token?.token
            
            viewModel.paymentMethods().value = response.paymentMethods
            
            viewModel.paymentState().postValue(response.state)
        } catch (t: Throwable) {
            viewModel.errors().postValue(t)
        }
    }
}
