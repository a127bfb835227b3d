package app.ui.callbacks2

import app.auth3.ActivityLauncher

/**
 * Discover dialog action: launches the discover destination from the activity of [fragment].
 */
class DiscoverDialogAction(
    private val fragment: CheckoutFragment,
) : () -> Unit {

    override fun invoke() {
        // requireActivity throws IllegalStateException if the fragment is no longer attached.
        val launcher = ActivityLauncher(fragment.requireActivity())
        launcher.setDestination(ActivityLauncher.Destination.DISCOVER)
        // Discover opens with the existing back stack cleared.
        launcher.clearBackStack = true
        launcher.launch()
    }
}
