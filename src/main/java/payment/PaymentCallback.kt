package payment

/**
 * A screen that hosts the embedded payment sheet: it can close the sheet, and run() reports the
 * screen once the sheet is gone.
 */
interface PaymentCallback : Runnable {
    fun dismissPaymentFragment()
}
