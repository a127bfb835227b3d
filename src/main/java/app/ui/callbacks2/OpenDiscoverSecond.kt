/*
 * Navigates to Discover through ActivityLauncher with clearBackStack set to true.
 */
package app.ui.callbacks2

import app.auth3.ActivityLauncher

class OpenDiscoverSecond(val fragment: EmbeddedCheckoutFragment) : () -> Unit {
	override fun invoke() {
		// The fragment must still be attached, or requireActivity throws IllegalStateException.
		val requireActivity = fragment.requireActivity()
		val activityLauncher = ActivityLauncher(requireActivity)
		activityLauncher.setDestination(ActivityLauncher.Destination.DISCOVER)
		activityLauncher.clearBackStack = true
		activityLauncher.launch()
	}
}
