/*
 * Sends the text now in the email input to updateEmail on the view model, tagged with source 2.
 */
package editdata

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity

class SubmitNewEmailSecond(private val activity: EditDataActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.run { updateEmail(activity.binding.emailInput.text.toString(), 2) }
    }
}
