/*
 * Wraps a no-argument callback as a function object that just calls it.
 */
package app.main

class CallbackRunner(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback.invoke()
    }
}
