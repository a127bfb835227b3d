/*
 * Click listener that hides the alert banner and clears alertBannerShown; both branches of type do
 * the same, so type does not change the outcome.
 */
package app.main

import android.view.View
import com.app.tgtg.activities.main.MainActivity

class MainActivityClickListener(val activity: MainActivity, val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                activity.hideAlertBanner()
                activity.alertBannerShown = false
            }
            else -> {
                activity.hideAlertBanner()
                activity.alertBannerShown = false
            }
        }
    }
}
