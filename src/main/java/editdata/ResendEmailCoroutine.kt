/*
 * Resends email verification according to the current email status, then logs an analytics event.
 * Errors go to mutableError.
 */
package editdata

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataViewModel

import app.analytics.AnalyticsEvent

class ResendEmailCoroutine(private val target: EditDataViewModel, private val callback: (() -> Unit)?) {
    suspend operator fun invoke() {
        try {
            val status = target.countries.value?.response?.status
            // A pending change is resent by submitting the pending email again with source 1. A
            // current-email check calls resendVerificationEmail and then the optional callback.
            if (status == "VERIFY_EMAIL_CHANGE") {
                val pendingEmail = target.countries.value?.response?.pending_email
                target.updateEmail(pendingEmail.toString(), 1)
            } else if (status == "VERIFY_CURRENT_EMAIL") {
                target.userRepository.resendVerificationEmail()
                callback?.invoke()
            }

            // Any other status still logs the event, but a thrown exception skips it.
            target.userSettings.trackEvent(AnalyticsEvent.ACTION_RESEND_VERIFICATION_EMAIL)
        } catch (e: Exception) {
            target.mutableError.value = e
        }
    }
}
