/*
 * Handles the system back action for the about screen's pager while the callback is enabled, which
 * it is from construction.
 */
package app.manufacturer.about

import androidx.activity.OnBackPressedCallback
import com.app.tgtg.activities.main.fragments.manufacturers.about.ManufacturerAboutActivity
import app.auth3.NetworkUtils

class BackPressCallback(private val activity: ManufacturerAboutActivity): OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // On the first page, back closes the activity. On any later page it moves the pager back
        // one page instead.
        if (activity.binding!!.pager.currentItem == 0) {
            activity.finish()
        } else {
            NetworkUtils.goToPreviousPage(activity.binding!!.pager)
        }
    }
}
