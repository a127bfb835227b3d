/*
 * Wraps a Runnable as a Kotlin function. Calling invoke runs the Runnable and throws if it is
 * null.
 */
package app.paymentdetail

class RunnableAction(
    private val action: Runnable?
) : () -> Unit {
    override fun invoke() {
        action!!.run()
    }
}
