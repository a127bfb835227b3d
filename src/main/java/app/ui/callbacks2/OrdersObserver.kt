package app.ui.callbacks2

import androidx.lifecycle.Observer
import com.app.tgtg.R

/** Kind 0: an error while reserving or following the order closes the loading and says so. */
class OrdersObserver(private val kind: Int, private val fragment: EmbeddedCheckoutFragment) : Observer<Throwable?> {
    override fun onChanged(value: Throwable?) {
        if (value == null) return
        fragment.loadingOverlay?.hide()
        fragment.setBuyEnabled(true)
        fragment.setPaymentOtherEnabled(true)
        fragment.showErrorMessage(R.string.generic_err_undefined_error)
    }
}
