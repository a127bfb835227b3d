/*
 * Serves two LiveData streams, chosen by kind. Kind 0 takes a (success, position) pair and either
 * removes a payment method row from the adapter or shows an error toast. Any other kind takes a
 * Boolean and either shows the checkout dialog or moves on to the embedded payment or the option
 * list.
 */
package app.ui.callbacks2

import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.transition.TransitionManager
import app.ui.EmbeddedCheckoutDialog
import com.app.tgtg.R

class PaymentObserver(private val fragment: EmbeddedCheckoutFragment, private val kind: Int) : Observer<Any?> {
  override fun onChanged(value: Any?) {
    when (kind) {
      0 -> {
        val h = value as Pair<*, *>?
        if (h!!.first as Boolean) {
          val rootView = fragment.binding!!.root
          // Running transitions are ended first so the new delayed transition on the root animates
          // this removal.
          TransitionManager.endTransitions(rootView)
          TransitionManager.beginDelayedTransition(rootView, null)
          fragment.paymentMethodsAdapter?.let { method ->
            val index = (h.second as Number).toInt()
            val pos = index
            if (pos > 0) {
              method.items.removeAt(index)
              method.notifyItemRemoved(index)
            } else {
              // At position 0 the next row must exist. If that row has itemType 1, both rows go
              // together, with row 1 removed before row 0 so the index does not shift; for
              // example, [A, B(1), C] becomes [C].
              val isNextTypeAlternative = method.items[index + 1].itemType == 1
              if (isNextTypeAlternative) {
                method.items.removeAt(1)
                method.items.removeAt(0)
                method.notifyItemRangeRemoved(0, 2)
              } else {
                method.items.removeAt(index)
                method.notifyItemRemoved(index)
              }
            }
          }
        } else {
          Toast.makeText(
            fragment.requireContext(),
            fragment.getString(R.string.payment_methods_toast_unknown_error),
            Toast.LENGTH_SHORT
          ).show()
        }
      }
      else -> {
        val it = value as Boolean?
        if (fragment.viewModel.shouldShowCheckout()) {
          fragment.activity?.let {
            // The dialog is created once; paymentDialog guards against showing a second copy, and
            // one that the system made again with the screen is taken up rather than shown again.
            fragment.paymentDialog = fragment.paymentDialog
              ?: it.supportFragmentManager.findFragmentByTag("Manufacture") as EmbeddedCheckoutDialog?
            if (fragment.paymentDialog == null) {
              EmbeddedCheckoutDialog().also {
                fragment.paymentDialog = it
              }.show(it.supportFragmentManager, "Manufacture")
            }
          }
        } else {
          if (it!!) {
            // Falls back to the first payment option when none is selected, so getPaymentOptions
            // must then return a non-empty list.
            val paymentMethods = fragment.viewModel.selectedPaymentMethods
              ?: fragment.viewModel.getPaymentOptions()!![0]

            // orderCreatedAt is stamped on both branches before the embedded payment opens or the
            // options are tracked.
            fragment.orderCreatedAt = System.currentTimeMillis()

            fragment.viewModel.selectPaymentMethods(paymentMethods)
            fragment.showEmbeddedPaymentFragment(paymentMethods)
          } else {
            fragment.loadingOverlay?.hide()
            fragment.orderCreatedAt = System.currentTimeMillis()
            fragment.trackPaymentOptionsPresented()
          }
        }
      }
    }
  }
}
