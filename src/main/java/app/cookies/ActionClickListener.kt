/*
 * Applies the analytics switch's checked state to all consent categories through the host
 * fragment's view model.
 */
package app.cookies

import android.view.View
import app.binding.TrackingConsentBinding

class ActionClickListener(private val fragment: CookiesDialogFragment, private val binder: TrackingConsentBinding) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.trackingConsentViewModel.setAllConsents(
            binder.analyticsSwitch.isChecked
        )
    }
}
