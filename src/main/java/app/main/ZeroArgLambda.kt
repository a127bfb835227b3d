/*
 * Wraps a () -> Unit so it can be passed as a Function0, calling it unchanged.
 */
package app.main

class ZeroArgLambda(val block: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        block()
    }
}
