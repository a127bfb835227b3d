/*
 * Turns a click into a card authorization, built like the BLIK one but also carrying whether the
 * user ticked the store-card box.
 */
package app.ui.callbacks2

import android.view.View
import com.adyen.checkout.components.GenericComponentState
import com.adyen.checkout.components.model.payments.request.CardPaymentMethod
import com.adyen.checkout.components.model.payments.request.PaymentMethodDetails
import com.app.tgtg.model.remote.order.AuthorizationPayload

class CardPaymentClickAction(
  private val fragment: CheckoutFragment,
  private val state: GenericComponentState<CardPaymentMethod>
) : (View) -> Unit {
  override fun invoke(view: View) {
    fragment.prepareForPayment()
    // paymentType may stay null here. binding is forced with !!, so the click needs the fragment's
    // view to exist, and a state without a payment method throws.
    val payload =
      AuthorizationPayload(
        payload =
          PaymentMethodDetails.SERIALIZER.serialize(state.data.paymentMethod!!).toString(),
        paymentType = fragment.viewModel.currentPaymentMethods()?.paymentType?.name,
        storePaymentCard = fragment.binding!!.storeCheckBox.isChecked,
        type = "adyenAuthorizationPayload"
      )
    fragment.submitAuthorization(payload)
  }
}
