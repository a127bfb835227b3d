/*
 * Click handler that shows a logout confirmation popup. The positive button has a warning
 * background and runs LogoutConfirmHandler; the negative button only gets its label here.
 */
package activity

import android.view.View
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileActivity
import app.ui.ErrorPopupBuilder

class LogoutDialogHandler(private val activity: ProfileActivity) : (View) -> Unit {
    override fun invoke(v: View) {
        ErrorPopupBuilder(activity).apply {
            setTitle(R.string.logout_alert_dialog_title)
            setPositiveText(R.string.logout_alert_dialog_positive_btn_text)
            positiveBackgroundRes = R.drawable.button_primary_warning_bg_states
            // The qualifier makes sure the handler's activity is passed, not a member of the
            // builder that apply uses as its receiver.
            setPositiveAction(LogoutConfirmHandler(this@LogoutDialogHandler.activity))
            setNegativeText(R.string.logout_alert_dialog_negative_btn_text)
        }.build()
    }
}
