/*
 * Sends an address for the current order and publishes the validation result through the view
 * model's state holders. A missing user token publishes a bare Exception and skips the request. A
 * 401 gets one token refresh and retry, and any other failure goes to the outer catch.
 */
package app.checkout.coroutines

import app.auth3.TokenUtil
import app.prefs.PrefsStore
import extensions.ViewExtensions
import com.app.tgtg.activities.checkout.viewmodels.EmbeddedCheckoutViewModel
import com.app.tgtg.model.remote.user.requests.UserAddress
import com.app.tgtg.model.remote.user.response.UserAddressValidationResponse
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.updateUserAddressCoroutine(
    viewModel: EmbeddedCheckoutViewModel,
    address: UserAddress
) {
    try {
        val token = viewModel.userToken() ?: run {
            viewModel.exceptionState().value = Exception()
            // This return leaves the whole function, not only the run block.
            return
        }
        TokenUtil.validateToken()
        val response = try {
            viewModel.repository.api.setOrderAddress(viewModel.orderId(), address)
        } catch (e: Exception) {
            // On 401 the token is refreshed once and the request is retried
            if (ViewExtensions.isHttpError(401, e)) {
                if (TokenUtil.refreshToken()) {
                    viewModel.repository.api.setOrderAddress(viewModel.orderId(), address)
                } else throw e
            } else throw e
        }

        // A true flag stores the address on the view model and in prefs and clears the error;
        // false posts the server's response, and a missing flag posts a fresh invalid response.
        response.addressValid?.let {
            if (it) {
                viewModel.validatedAddress = address
                PrefsStore.saveAddress(address)
                viewModel.validationSuccess.value = true
                viewModel.addressValidation.value = response
                viewModel.addressError = null
            } else viewModel.validationError.postValue(response)
        } ?: viewModel.validationError.postValue(UserAddressValidationResponse(false, null))
    } catch (e: Exception) {
        viewModel.exceptionState().value = e
        viewModel.validationError.postValue(UserAddressValidationResponse(null))
    }
}
