/*
 * Turns a click into a BLIK authorization: it readies the checkout fragment, serializes the
 * component's payment method into an authorization payload and submits it through the fragment.
 */
package app.ui.callbacks2

import android.view.View
import com.adyen.checkout.components.GenericComponentState
import com.adyen.checkout.components.model.payments.request.BlikPaymentMethod
import com.adyen.checkout.components.model.payments.request.PaymentMethodDetails
import com.app.tgtg.model.remote.order.AuthorizationPayload

class BlikPaymentClickAction(
  private val fragment: CheckoutFragment,
  private val state: GenericComponentState<BlikPaymentMethod>
) : (View) -> Unit {
  override fun invoke(view: View) {
    fragment.prepareForPayment()
    // Unlike the card actions, a missing payment type throws here, because paymentType is forced
    // with !!.
    val payload =
      AuthorizationPayload(
        payload =
          PaymentMethodDetails.SERIALIZER.serialize(state.data.paymentMethod!!).toString(),
        paymentType = fragment.viewModel.currentPaymentMethods()?.paymentType!!.name,
        type = "adyenAuthorizationPayload"
      )
    fragment.submitAuthorization(payload)
  }
}
