/*
 * A shared callback that does nothing when invoked, for optional actions.
 */
package app.main

object NoOpAction : () -> Unit {
    override fun invoke() {
        // intentionally empty
    }
}
