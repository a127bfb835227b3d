package app.ui.callbacks2

import androidx.lifecycle.Observer

/** Kind 1: the price is loading (true) or loaded; the overlay follows it. */
class LoadingStateObserver(private val kind: Int, private val fragment: EmbeddedCheckoutFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (value == true) fragment.showLoading() else fragment.loadingOverlay?.hide()
    }
}
