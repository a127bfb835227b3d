/*
 * Reacts to the outcome of an email action. A null result is ignored and a failed one shows a
 * generic error popup. A successful one is handled by its numeric type: type 1 shows a
 * confirmation popup naming the pending email, type 2 reloads data, type 3 either opens the
 * profile screen or reloads, and other types do nothing.
 */
package editdata

import android.content.Intent
import app.email.EmailActionResult
import app.email.EmailStatusWithSource
import app.ui.ConfirmPopupBuilder
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity

class EmailActionResultHandler(private val activity: EditDataActivity) : Function1<EmailActionResult?, Unit> {
    override fun invoke(emailActionResult: EmailActionResult?) {
      if (emailActionResult != null) {
        if (emailActionResult.success) {
          when (emailActionResult.type) {
            1 -> {
              // The pending email comes from the status held in the view model's countries value;
              // if that is null, String.format inserts the text "null".
              val description =
                  String.format(
                      activity
                          .getResources()
                          .getString(R.string.profile_email_dialog_confirmation_description),
                      (activity.viewModel().countries.value as EmailStatusWithSource?)
                          ?.response
                          ?.pending_email,
                  )

              val builder =
                  ConfirmPopupBuilder(activity)
                      .apply {
                        setTitle(R.string.profile_email_dialog_confirmation_title)
                        this.description = description
                        setPositiveText(R.string.profile_email_dialog_confirmation)
                        focusable = false
                      }

              builder.build()
            }
            3 -> {
              // Type 3 opens the profile screen only once the user's email is verified; otherwise
              // it reloads the same way type 2 does.
              if (activity.viewModel().userRepository.getUserInfo().isUserEmailVerified) {
                val intent = Intent(activity, ProfileActivity::class.java)
                activity.startActivity(intent)
                activity.overridePendingTransition(
                    R.anim.slide_in_from_right_to_left,
                    R.anim.slide_out_from_right_to_left,
                )
              } else {
                activity.viewModel().loadData(1)
              }
            }
            2 -> {
              activity.viewModel().loadData(1)
            }
            else -> {
              // No action required for unknown types
            }
          }
        } else {
          // Failure popup with a generic title, text and a single confirm button, built without
          // taking focus.
          val context = ConfirmPopupBuilder(activity)
          context
              .apply {
                setTitle(R.string.email_something_wrong_dialog_title)
                setDescription(R.string.email_something_wrong_dialog_description)
                setPositiveText(R.string.email_something_wrong_dialog_confirmation)
                focusable = false
              }
              .build()
        }
      }
    }
}
