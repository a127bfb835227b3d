/*
 * Enables or disables the email and phone code inputs together, using the same flag for both.
 */
package editdata

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity

class SetInputsEnabled(private val activity: EditDataActivity) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
      activity.binding.emailInput.setEnabled(value)
      activity.binding.phoneCodeInput.setEnabled(value)
    }

}
