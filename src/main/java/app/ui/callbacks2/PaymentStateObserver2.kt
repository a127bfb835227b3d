/*
 * Follows payment component state for CheckoutFragment, with the behaviour chosen by the branch
 * number. Branch 0 sends an Adyen authorization payload once a Google Pay state is valid. Any
 * other branch follows iDEAL state and keeps the pay button's enabled state and click action
 * current.
 */
package app.ui.callbacks2

import androidx.lifecycle.Observer
import com.adyen.checkout.components.GenericComponentState
import com.adyen.checkout.components.model.payments.request.IdealPaymentMethod
import com.adyen.checkout.components.model.payments.request.PaymentMethodDetails
import com.adyen.checkout.googlepay.GooglePayComponentState
import com.app.tgtg.model.remote.order.AuthorizationPayload
import ui.setClickListener

internal class PaymentStateObserver2(
	private val fragment: CheckoutFragment,
	private val branch: Int
) : Observer<Any?> {
	override fun onChanged(value: Any?) {
		when (branch) {
			0 -> {
				val componentState = value as GooglePayComponentState?
				if (componentState != null && componentState.isValid()) {
					// The payment method details are serialized to a JSON string to serve as the
					// payload body.
					val paymentMethodDetail =
						PaymentMethodDetails.SERIALIZER.serialize(componentState.data.paymentMethod!!)
							.toString()
					val authorizationPayload =
						AuthorizationPayload(
							null,
							null,
							false,
							fragment.viewModel.selectedPaymentMethods!!.paymentType!!.name,
							"adyenAuthorizationPayload",
							paymentMethodDetail
						)
					// The payload is sent before onPaymentComplete is called.
					fragment.sendAuthorizationPayload(authorizationPayload)
					fragment.onPaymentComplete()
				}
			}
			else -> {
				val genericComponentState = value as GenericComponentState<IdealPaymentMethod>
				if (fragment.view != null) {
					// The click action is rebound on each emission, so tapping pay submits the
					// latest iDEAL state.
					fragment.binding!!.btnPay.isEnabled = genericComponentState.isValid()
					fragment.binding!!.btnPay.setClickListener(
						IdealPaymentSubmitAction(
							fragment, genericComponentState
						)
					)
				}
			}
		}
	}
}
