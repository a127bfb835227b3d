/*
 * Sends the pay request for an order and drives the view model's payment flow from the response. A
 * returned payment id is reported first. Then a redirect action ends the call with a
 * RedirectPaymentState, and an authorized, captured or redeemed order is finished at once. Any
 * other state with a non-empty payment id waits on payment status and then on order state before
 * finishing. Any failure except cancellation becomes a PaymentDeadlineState on paymentState.
 */
package app.checkout.coroutines

import com.app.tgtg.activities.checkout.viewmodels.PaymentViewModel
import com.app.tgtg.model.remote.order.AuthorizationPayload
import com.app.tgtg.model.remote.order.OrderState
import com.app.tgtg.model.remote.payment.PaymentMethods
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import app.checkout.PaymentDeadlineState
import app.checkout.RedirectPaymentState
import com.adyen.checkout.components.model.payments.response.Action
import com.adyen.checkout.components.model.payments.response.RedirectAction
import org.json.JSONObject

suspend fun CoroutineScope.payForOrderCoroutine(
    viewModel: PaymentViewModel,
    orderId: String,
    authorizationPayload: AuthorizationPayload,
    paymentMethods: PaymentMethods,
    lastOrderCost: Long
) {
    // A null order id throws here and, like every other failure, is shown as a
    // deadline state by the catch.
    try {
        val response =
            viewModel.repository.payOrder(
                orderId,
                authorizationPayload,
                paymentMethods.paymentProvider
            )

        if (response.paymentId != null) {
            viewModel.analytics.track("paymentId", response.paymentId)
            viewModel.onPaymentIdReceived(
                lastOrderCost, paymentMethods, orderId, response.paymentId, forcePinManual = false
            )
        }

        // A method paid on the provider's page answers with Adyen's redirect action; the redirect component carries it
        // out and the payment is followed from there.
        val action = response.payload?.let { Action.SERIALIZER.deserialize(JSONObject(it)) }
        if (action is RedirectAction) {
            viewModel.paymentState.value = RedirectPaymentState(action)
            return
        }

        // These three states count as paid, so no status polling is done; a null orderId makes the
        // non-null assertion throw, which the catch turns into a deadline state.
        if ((response.state == OrderState.AUTHORIZED) || (response.state == OrderState.CAPTURED) || (response.state == OrderState.REDEEMED)) {
            viewModel.finishOrder(response.orderId!!)
        } else if (response.paymentId != null && response.paymentId.isNotEmpty()) {
            viewModel.analytics.track("paymentId", response.paymentId)

            val statusWaiting = viewModel.getPaymentStatus(response.paymentId)

            // When either wait returns false, the function ends without setting a state here; the
            // card is saved only when the payment status wait succeeds and the payload asks to
            // store it.
            if (statusWaiting) {
                if (authorizationPayload.storePaymentCard) {
                    viewModel.biometricsResponse =
                        viewModel.repository.saveBiometrics(response.paymentId)
                }

                val stateWaiting = viewModel.waitForOrderState(response.orderId)

                if (stateWaiting) {
                    viewModel.finishOrder(response.orderId!!)
                }
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        viewModel.paymentState.value = PaymentDeadlineState(e)
    }
}
