/*
 * Click handler that asks the view model to update the email to the current address from the held
 * status, with type 3; with no status, the text "null" is sent.
 */
package editdata

import android.view.View
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity
import app.email.EmailStatusWithSource

class ResendEmailClick(private val activity: EditDataActivity) : Function1<View, Unit> {
    override fun invoke(it: View) {
      activity.viewModel().updateEmail(
          (activity.viewModel().countries.value as EmailStatusWithSource?)?.response?.current_email
              .toString(),
          3
      )
    }
}
