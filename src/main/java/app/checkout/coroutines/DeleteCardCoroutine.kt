/*
 * Deletes a saved card on the server and from local preference stores, reporting the result as
 * Pair(succeeded, position) through viewModel.result. Each stage has its own try block. A failure
 * posts false and stops, except in the last stage, the key-store removal, which runs after true
 * has already been posted.
 */
package app.checkout.coroutines

import app.prefs.PrefsStore
import com.app.tgtg.activities.checkout.viewmodels.EmbeddedCheckoutViewModel
import com.app.tgtg.model.remote.payment.PaymentMethods
import com.app.tgtg.model.remote.payment.request.DeleteCardRequest
import java.security.KeyStore

suspend fun deleteCardCoroutine(paymentMethods: PaymentMethods, viewModel: EmbeddedCheckoutViewModel, position: Int) {
    // A null paymentProvider makes !! throw, which posts false before any network call.
    val request = try {
        DeleteCardRequest(
            paymentProvider = paymentMethods.paymentProvider!!,
            cardIdentifier = paymentMethods.cardIdentifier,
            userId = viewModel.userSettings.user().userId
        )
    } catch (e: Exception) {
        viewModel.result.value = Pair(false, position)
        return
    }

    try {
        // CancellationException is an Exception, so cancelling during this one-second pause also
        // posts false.
        kotlinx.coroutines.delay(1000)
    } catch (e: Exception) {
        viewModel.result.value = Pair(false, position)
        return
    }

    try {
        // Success is posted after the server and local deletions run. An exception on the way
        // posts Pair(false, position) instead.
        val cardIdentifier = paymentMethods.cardIdentifier!!
        viewModel.repository.api.deleteSavedCard(request)
        PrefsStore.removeCardWithBio(cardIdentifier)
        PrefsStore.removeCardFromSecure(cardIdentifier)
        PrefsStore.removeCurrentCardWithBio(cardIdentifier)
        viewModel.result.value = Pair(true, position)
    } catch (e: Exception) {
        viewModel.result.value = Pair(false, position)
        return
    }

    try {
        // load(null) opens the Android key store without a stream or password. deleteEntry then
        // removes the alias named by the card identifier.
        val keyStore = KeyStore.getInstance("AndroidKeyStore").apply {
            load(null)
        }
        keyStore.deleteEntry(paymentMethods.cardIdentifier)
    } catch (e: Exception) {
        viewModel.result.value = Pair(false, position)
    }
}
