/*
 * Keeps the pay button in step with the card component: each state change enables the button by
 * validity and swaps in a click handler that submits an authorization built from that state.
 */
package app.ui.callbacks2

import androidx.lifecycle.Observer
import ui.setClickListener
import com.adyen.checkout.card.CardComponent
import com.adyen.checkout.card.CardComponentState
import com.adyen.checkout.components.model.payments.request.PaymentMethodDetails
import com.app.tgtg.model.remote.order.AuthorizationPayload

class CardStateObserver(
  private val fragment: CheckoutFragment,
  private val cardComponent: CardComponent,
  private val zipRequired: Boolean,
) : Observer<CardComponentState?> {

  override fun onChanged(state: CardComponentState?) {
    // Updates that arrive without a view are dropped, since binding would be gone; a null state
    // throws at state!!.
    if (fragment.view != null) {
      fragment.binding!!.btnPay.isEnabled = state!!.isValid
      fragment.binding!!.btnPay.setClickListener {
        fragment.prepareForPayment()
        val paymentMethod =
          PaymentMethodDetails.SERIALIZER.serialize(state.data.paymentMethod!!).toString()
        val payload =
          AuthorizationPayload(
            payload = paymentMethod,
            paymentType = fragment.viewModel.currentPaymentMethods()?.paymentType?.name,
            storePaymentCard =
              fragment.binding!!.storeCheckBox.isChecked || cardComponent.isStoredPaymentMethod(),
            type = "adyenAuthorizationPayload",
          )
        // The postal code goes in only when zipRequired is set and the billing address has a
        // non-empty one.
        if (zipRequired && !state.data.billingAddress?.postalCode.isNullOrEmpty()) {
          payload.zipcode = state.data.billingAddress?.postalCode
        }
        fragment.submitAuthorization(payload)
      }
    }
  }
}
