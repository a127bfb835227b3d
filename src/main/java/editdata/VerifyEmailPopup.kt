/*
 * Builds an error popup with the verify-email title, description and positive button text.
 */
package editdata

import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity
import app.ui.ErrorPopupBuilder

class VerifyEmailPopup(private val activity: EditDataActivity) : () -> Unit {
    override fun invoke() {
        val popup = ErrorPopupBuilder(activity)
        popup.setTitle(R.string.profile_verify_email_popup_title)
        popup.setDescription(R.string.profile_verify_email_popup_description)
        popup.setPositiveText(R.string.profile_verify_email_popup_btn_text)
        // build() is called after the setters so that they take effect.
        popup.build()
    }
}
