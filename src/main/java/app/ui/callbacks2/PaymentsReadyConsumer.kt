package app.ui.callbacks2

import app.util.Callback

/**
 * Told whether Google Pay can be offered: the buy button is then set up with its text, and the
 * choice of another method stays open.
 */
class PaymentsReadyConsumer(
    private val fragment: EmbeddedCheckoutFragment,
    private val kind: Int,
    private val buyButtonText: String
) : Callback<Boolean> {
    override fun accept(value: Boolean) {
        fragment.setBuyButtonText(buyButtonText)
        fragment.setOtherPaymentVisible(true)
        fragment.setBuyEnabled(true)
        fragment.loadingOverlay?.hide()
    }
}
