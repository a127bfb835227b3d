/*
 * Passes the email field's current text to the view model's updateEmail with source 2.
 */
package editdata

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity

class SubmitNewEmail(private val activity: EditDataActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.run { updateEmail(activity.binding.emailInput.text.toString(), 2) }
    }
}
