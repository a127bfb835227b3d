package app.ui.callbacks2

/** After a payment was cancelled: tells the user the order was let go, when asked to. */
class CancelFeedbackRunnable(
    private val fragment: EmbeddedCheckoutFragment,
    private val showCancelDialog: Boolean
) : Runnable {
    override fun run() {
        if (showCancelDialog) fragment.showOrderCanceledError()
    }
}
