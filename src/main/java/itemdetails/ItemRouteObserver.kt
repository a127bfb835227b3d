package itemdetails

import app.auth3.ActivityLauncher
import com.app.tgtg.activities.main.fragments.manufacturers.ManufacturerItemDetailsActivity

/**
 * Leaves the screen when the item can't be shown. As task root, Discover is opened instead, as the
 * back press does.
 */
class ItemRouteObserver(private val activity: ManufacturerItemDetailsActivity) : (Boolean?) -> Unit {
    override fun invoke(isInvalid: Boolean?) {
        if (isInvalid != true || activity.isFinishing) return
        if (activity.isTaskRoot) {
            val launcher = ActivityLauncher(activity)
            launcher.setDestination(ActivityLauncher.Destination.DISCOVER)
            launcher.clearBackStack = true
            launcher.launch()
        } else {
            activity.finish()
        }
    }
}
