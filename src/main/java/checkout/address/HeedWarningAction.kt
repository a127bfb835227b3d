/*
 * Callback that only records the heed-input-warning analytics event through the fragment's view
 * model repository.
 */
package checkout.address

import app.analytics.AnalyticsEvent

class HeedWarningAction(val fragment: ManufactureAddressFragment) : Function0<Unit> {
    override fun invoke() {
        with(fragment) {
            viewModel.addressRepository.trackEvent(AnalyticsEvent.ACTION_HEED_INPUT_WARNING)
        }
    }
}
