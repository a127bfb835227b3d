/*
 * Updates the edit screen from an email status and the source that asked for it. An empty email
 * input is first filled with the current email. The status string then picks a branch, and the
 * source (2 or 1) picks what happens inside it; other statuses or sources leave the screen
 * unchanged. Source 2 confirms or submits the email typed in the input, while source 1 shows or
 * hides the verification notice.
 */
package editdata

import app.email.EmailStatusWithSource
import app.ui.ConfirmPopupBuilder
import app.views.setVisible
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity

class EmailStatusHandler(private val activity: EditDataActivity) : Function1<EmailStatusWithSource?, Unit> {
    override fun invoke(emailStatusWithSource: EmailStatusWithSource?) {
      if (emailStatusWithSource != null) {
        // Null email fields become the text "null" through toString, and that text is what gets
        // shown.
        val currentEmail = emailStatusWithSource.response.current_email.toString()
        val pendingEmail = emailStatusWithSource.response.pending_email.toString()
        val emailDialogAction = emailStatusWithSource.source
        val status = emailStatusWithSource.response.status

        // Only an empty input is filled, so what the user typed is kept; the popup below reads the
        // input after this step.
        val inputEmail = activity.binding.emailInput.getText().toString()
        if (inputEmail.length == 0) {
          activity.fillEmail(currentEmail)
        }

        when (status) {
          "VERIFY_EMAIL_CHANGE" -> {
            // A pending change asked for by source 2 must first be confirmed in a popup.
            if (emailDialogAction == 2) {
              val formattedDescription =
                  String.format(
                      activity.resources.getString(R.string.email_change_pending_dialog_description),
                      activity.binding.emailInput.getText().toString(),
                  )

              ConfirmPopupBuilder(activity)
                  .apply {
                    setTitle(R.string.email_change_pending_dialog_title)
                    this.description = formattedDescription
                    setPositiveText(R.string.email_change_pending_dialog_confirmation)
                    setNegativeText(R.string.email_change_pending_dialog_cancel)
                    focusable = false
                    // The confirm button runs SubmitNewEmail; cancel has no action set.
                    setPositiveAction(SubmitNewEmail(this@EmailStatusHandler.activity))
                  }
                  .build()
            } else if (emailDialogAction == 1) {
              // Source 1 shows the notice with a cancel button, puts the current email back in the
              // input and names the pending address.
              activity.binding.verifyEmailLayout.setVisible(true)
              activity.binding.cancelEmailBtn.setVisible(true)
              activity.binding.emailInput.setText(currentEmail)

              val formattedDescription =
                  String.format(
                      activity.resources.getString(R.string.profile_verify_email_description),
                      pendingEmail,
                  )
              activity.binding.verifyEmailDescription.setText(formattedDescription)
            }
          }
          "EMAIL_VERIFIED" -> {
            // Once the email is verified, source 2 submits the typed email straight away, with no
            // popup.
            if (emailDialogAction == 2) {
              EditDataActivity.submitNewEmail(
                  activity,
                  activity.binding.emailInput.getText().toString(),
              )
            } else if (emailDialogAction == 1) {
              activity.binding.verifyEmailLayout.setVisible(false)
              activity.binding.emailInput.setText(currentEmail)
            }
          }
          "VERIFY_CURRENT_EMAIL" -> {
            if (emailDialogAction == 2) {
              EditDataActivity.submitNewEmail(
                  activity,
                  activity.binding.emailInput.getText().toString(),
              )
            } else if (emailDialogAction == 1) {
              // The email input is hidden, the draft is reset, and the notice, shown without a
              // cancel button, names the current email.
              activity.hideEmailInput()
              activity.resetDraft()
              activity.binding.verifyEmailLayout.setVisible(true)
              activity.binding.cancelEmailBtn.setVisible(false)

              val formattedDescription =
                  String.format(
                      activity.resources.getString(R.string.profile_verify_email_description),
                      currentEmail,
                  )
              activity.binding.verifyEmailDescription.setText(formattedDescription)
            }
          }
        }
      }
    }
}
