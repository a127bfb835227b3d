package app.ui.callbacks2

import android.view.View
import com.adyen.checkout.components.GenericComponentState
import com.adyen.checkout.components.model.payments.request.MBWayPaymentMethod
import com.adyen.checkout.components.model.payments.request.PaymentMethodDetails
import com.app.tgtg.model.remote.order.AuthorizationPayload

/**
 * MB WAY payment-method submit action: serializes the entered payment details and hands them to
 * [CheckoutFragment] as an Adyen authorization payload.
 */
class MbWayPaymentSubmitAction(
    private val fragment: CheckoutFragment,
    private val state: GenericComponentState<MBWayPaymentMethod>,
) : (View) -> Unit {

    /**
     * Shows the processing state first, then builds the payload. Each `!!` below throws a
     * NullPointerException when its value is absent.
     */
    override fun invoke(v: View) {
        fragment.showProcessing()
        // Needs an MB WAY payment method in the component state. The serialized JSON text becomes
        // the payload.
        val encoded = PaymentMethodDetails.SERIALIZER.serialize(state.data.paymentMethod!!).toString()
        val paymentType = fragment.orderViewModel().getSelectedPaymentMethod()?.paymentType
        // A payment type must be selected. Its enum name is sent with the fixed
        // "adyenAuthorizationPayload" tag.
        fragment.onPaymentMethodsDialogSubmit(
            AuthorizationPayload(paymentType = paymentType!!.name, type = "adyenAuthorizationPayload", payload = encoded)
        )
    }
}
