package itemdetails

import app.ui.LoadingPopup
import com.app.tgtg.activities.main.fragments.manufacturers.ManufacturerItemDetailsActivity

/** Shows the loading popup over the item while it loads, and hides it when loading ends. */
class ItemStatusObserver(private val activity: ManufacturerItemDetailsActivity) : (Boolean?) -> Unit {
    override fun invoke(isLoading: Boolean?) {
        if (isLoading == true) {
            // Created on first show and reused afterwards.
            if (activity.loadingPopup == null) {
                activity.loadingPopup = LoadingPopup(activity)
            }
            activity.loadingPopup!!.show(activity.binding.motionLayout)
        } else if (isLoading == false) {
            activity.loadingPopup?.hide()
        }
    }
}
