// Stands in for a library panel whose posted step androidx.activity.b_2 kind 9 runs (its owner is not
// known from the app): the step it was given.
package panel

class PanelController(private val step: Runnable) {
    fun onPosted() = step.run()
}
