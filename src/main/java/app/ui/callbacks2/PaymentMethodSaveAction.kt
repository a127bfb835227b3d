package app.ui.callbacks2

import app.checkout.coroutines.DeleteCardCoroutine
import com.app.tgtg.model.remote.payment.PaymentMethodWrapper
import ho.f_2
import nj.a_2

internal class PaymentMethodSaveAction(private val fragment: EmbeddedCheckoutFragment) : (Any?) -> Unit {
	override fun invoke(any: Any?) {
		// This throws if the item is not a PaymentMethodWrapper. Wrappers without payment methods
		// are ignored.
		val wrapper = any as PaymentMethodWrapper
		val methods = wrapper.paymentMethods
		if (methods != null) {
			val model = fragment.viewModel
			// This is -1 if the wrapper is no longer in the adapter list.
			val i = fragment.paymentMethodsAdapter!!.items.indexOf(wrapper)
			// Run the coroutine in the view model's scope
			f_2.c(a_2.r(model), null, 0, DeleteCardCoroutine(methods, model, i, null), 3)
		}
	}
}
