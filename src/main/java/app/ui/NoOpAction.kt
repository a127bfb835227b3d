/*
 * Shared no-argument action that does nothing, for callbacks requiring one.
 */
package app.ui

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
