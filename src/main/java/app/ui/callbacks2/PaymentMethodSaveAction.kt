/*
 * Deletes the saved card in a tapped list entry by launching deleteCardCoroutine in the view
 * model's scope, passing the entry's adapter position.
 */
package app.ui.callbacks2

import androidx.lifecycle.viewModelScope
import app.checkout.coroutines.deleteCardCoroutine
import com.app.tgtg.model.remote.payment.PaymentMethodWrapper
import kotlinx.coroutines.launch

internal class PaymentMethodSaveAction(private val fragment: EmbeddedCheckoutFragment) : (Any?) -> Unit {
	override fun invoke(any: Any?) {
		val wrapper = any as PaymentMethodWrapper
		val methods = wrapper.paymentMethods
		if (methods != null) {
			val model = fragment.viewModel
			// Equals -1 when the wrapper is no longer among the adapter items.
			val i = fragment.paymentMethodsAdapter!!.items.indexOf(wrapper)
			// Run the coroutine in the view model's scope
			model.viewModelScope.launch { deleteCardCoroutine(methods, model, i) }
		}
	}
}
