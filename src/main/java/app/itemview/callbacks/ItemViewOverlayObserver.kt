/*
 * Shows or hides a loading popup on the activity's motion layout, creating it on first show and
 * reusing it afterwards; null is ignored, and hiding before any show does nothing.
 */
package app.itemview.callbacks

import app.ui.LoadingPopup
import com.app.tgtg.activities.itemview.ItemViewActivity

/**
 * Called when the overlay loading indicator should be shown/hidden.
 */
internal class ItemViewOverlayObserver(
    private val activity: ItemViewActivity,
) : (Boolean?) -> Unit {
    override fun invoke(showOverlay: Boolean?) {
        if (showOverlay != null) {
            if (showOverlay) {
                if (activity.loadingPopup == null) {
                    activity.loadingPopup = LoadingPopup(activity)
                }
                activity.loadingPopup!!.show(activity.binding.motionLayout)
            } else {
                activity.loadingPopup?.hide()
            }
        }
    }
}
