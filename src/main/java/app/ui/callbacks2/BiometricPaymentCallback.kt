/*
 * Handles the biometric prompt shown before paying with a stored card. On error, it passes a user
 * cancel to the payment view model or clears the in-progress state. On success, it starts progress
 * and requires a payment session. It then loads the card's key pair from the key store, reads the
 * payment type from the stored JSON and launches PaymentCoroutine in the view model's scope.
 */
package app.ui.callbacks2

import androidx.biometric.BiometricPrompt
import androidx.lifecycle.viewModelScope
import app.checkout.coroutines.PaymentCoroutine
import com.adyen.checkout.components.model.paymentmethods.PaymentMethod
import com.adyen.checkout.core.model.ModelObject
import com.app.tgtg.activities.checkout.viewmodels.PaymentViewModel
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.payment.PaymentMethods
import java.security.KeyPair
import java.security.PrivateKey
import java.security.UnrecoverableKeyException
import kotlinx.coroutines.launch
import org.json.JSONObject

class BiometricPaymentCallback(
	val paymentFragment: CheckoutFragment,
	val paymentMethods: PaymentMethods
) : BiometricPrompt.AuthenticationCallback() {
	override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
		val fragment = paymentFragment
		// 13 is BiometricPrompt's negative-button error, so the user's own cancel goes to the view
		// model, while any other error only stops the progress state.
		if (13 == errorCode) {
			fragment.paymentViewModel.handleBiometricCancel(paymentMethods)
		} else {
			fragment.setPaymentInProgress(false)
		}
	}

	override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
		val f = paymentFragment
		f.startPaymentProgress()
		val paymentSessionId = f.checkoutViewModel.paymentSessionId
		run {
			if (paymentSessionId != null) {
				val model: PaymentViewModel = f.paymentViewModel
				val paymentToken = f.paymentToken
				val item: Item? = f.checkoutViewModel.selectedItem
				val typeForTrackingValue = item?.itemTypeForTrackingValue()
				// cardIdentifier and adyenPayload must both be set; if either is null, this throws
				// NullPointerException before any payment starts.
				val cardIdentifier = paymentMethods.cardIdentifier!!
				model.keyStoreProvider.keyStore.let { keyStore ->
					val cryptoKey = try {
						val key = keyStore.getKey(cardIdentifier, null) as PrivateKey?
						val publicKey = keyStore.getCertificate(cardIdentifier)?.publicKey
						// A missing private key, a missing certificate or an unrecoverable key
						// yields null, and the payment coroutine is still launched with that null
						// key.
						if (key != null && publicKey != null) KeyPair(publicKey, key) else null
					} catch (e: UnrecoverableKeyException) {
						null
					}
					val serializer: ModelObject.Serializer<PaymentMethod> = PaymentMethod.SERIALIZER
					val paymentType = serializer.deserialize(JSONObject(paymentMethods.adyenPayload!!)).type!!
					model.viewModelScope.launch(
						block = PaymentCoroutine(model, paymentMethods, cryptoKey, paymentType, paymentSessionId, paymentToken, typeForTrackingValue)
					)
				}
			} else {
				f.abortPayment()
			}
		}
	}
}
