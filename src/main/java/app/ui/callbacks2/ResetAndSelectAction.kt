package app.ui.callbacks2

/**
 * Reset-and-select action: resets the payment view model of [fragment], then selects [paymentMethodId].
 */
class ResetAndSelectAction(
    private val fragment: CheckoutFragment,
    private val paymentMethodId: String,
) : () -> Unit {

    override fun invoke() {
        // The reset comes first, so the selection starts from a cleared payment view model.
        fragment.paymentViewModel().reset()
        fragment.selectPaymentMethod(paymentMethodId)
    }
}
