package app.ui.callbacks2

/** The error popup's button: the payment sheet closes. */
class ErrorDialogDismissAction(private val fragment: CheckoutFragment) : () -> Unit {
    override fun invoke() {
        fragment.closeScreen()
    }
}
