/*
 * Reacts to two state streams chosen by kind. Kind 0 maps payment-method loading states either to
 * loading the methods or to an error popup whose confirmation finishes the activity. Any other
 * kind handles the result of an order abort.
 */
package app.ui.callbacks2

import androidx.lifecycle.Observer
import app.ui.ConfirmPopupBuilder
import com.app.tgtg.R
import com.app.tgtg.model.remote.order.AbortState
import com.app.tgtg.model.remote.payment.response.PaymentMethodsState

class PaymentStateObserver(private val fragment: EmbeddedCheckoutFragment, private val kind: Int) : Observer<Any?> {
  override fun onChanged(value: Any?) {
    when (kind) {
      0 -> {
        val state = value as PaymentMethodsState?
        when (state) {
          // ERROR, NO_PAYMENT_METHODS and COUNTRY_NOT_SUPPORTED build the same non-focusable,
          // fading popup anchored to the fragment's view and differ only in title; other states
          // and null do nothing.
          PaymentMethodsState.ERROR -> {
            ConfirmPopupBuilder(fragment.requireActivity()).apply {
              setTitle(R.string.generic_err_undefined_error)
              setPositiveText(android.R.string.ok)
              focusable = false
              fadeIn = true
              anchorView = fragment.requireView()
              setPositiveAction { fragment.requireActivity().finish() }
            }.build()
          }
          PaymentMethodsState.SUCCESS -> {
            fragment.loadPaymentMethods()
          }
          PaymentMethodsState.NO_PAYMENT_METHODS -> {
            ConfirmPopupBuilder(fragment.requireActivity()).apply {
              setTitle(R.string.checkout_payment_method_no_available_methods)
              setPositiveText(android.R.string.ok)
              focusable = false
              fadeIn = true
              anchorView = fragment.requireView()
              setPositiveAction { fragment.requireActivity().finish() }
            }.build()
          }
          PaymentMethodsState.COUNTRY_NOT_SUPPORTED -> {
            ConfirmPopupBuilder(fragment.requireActivity()).apply {
              setTitle(R.string.checkout_payment_method_user_country_not_supported)
              setPositiveText(android.R.string.ok)
              focusable = false
              fadeIn = true
              anchorView = fragment.requireView()
              setPositiveAction { fragment.requireActivity().finish() }
            }.build()
          }
          else -> Unit
        }
      }
      else -> {
        val state = value as AbortState?
        fragment.loadingOverlay?.hide()
        if (fragment.isDismissed) {
          when (state) {
            AbortState.SUCCESS -> {
              fragment.showOrderCanceledError()
            }
            AbortState.ALREADY_CANCELLED -> {
              fragment.showErrorMessage(R.string.cancel_order_error_already_cancelled)
            }
            AbortState.DEADLINE_EXCEEDED -> {
              fragment.showErrorMessage(R.string.cancel_order_error_deadline_exceeded)
            }
            else -> Unit
          }
          // Clearing the flag means each time it is set yields at most one message; later abort
          // results stay silent until it is set again.
          fragment.isDismissed = false
        }
      }
    }
  }
}
