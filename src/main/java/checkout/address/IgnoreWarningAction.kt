/*
 * Callback that records the ignore-input-warning event, then passes the fragment's current address
 * to its parent fragment.
 */
package checkout.address

import app.analytics.AnalyticsEvent

class IgnoreWarningAction(val fragment: ManufactureAddressFragment) : Function0<Unit> {
    override fun invoke() {
        with(fragment) {
            viewModel.addressRepository.trackEvent(AnalyticsEvent.ACTION_IGNORE_INPUT_WARNING)
            // Throws ClassCastException if the parent does not implement the listener, and the
            // next line throws if userAddress is null.
            val parentFragment = this.parentFragment as ManufactureAddressFragment.AddressDetailsListener
            parentFragment.onAddressChanged(userAddress!!)
        }
    }
}
