/*
 * Shows or hides the loading popup, creating one LoadingPopup on first show and keeping it on the
 * activity for reuse.
 */
package editdata

import app.ui.LoadingPopup
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity

class LoadingOverlayToggle(private val activity: EditDataActivity) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
      if (value) {
        if (activity.loadingPopup == null) {
          activity.loadingPopup = LoadingPopup(activity)
        }

        activity.loadingPopup!!.show(activity.binding.loadingAnchor)
      } else {
        // Hiding before any show does nothing.
        activity.loadingPopup?.hide()
      }
    }
}
