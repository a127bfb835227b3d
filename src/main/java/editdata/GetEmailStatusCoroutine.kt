/*
 * Fetches the email status and, when it is non-null, posts it with the caller's source to
 * mutableCountries. A null status posts nothing.
 */
package editdata

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataViewModel

import app.email.EmailStatusWithSource

class GetEmailStatusCoroutine(private val target: EditDataViewModel, private val source: Int) {
    suspend operator fun invoke() {
        try {
            target.userRepository.fetchEmailStatus()?.let {
                target.mutableCountries.value = (EmailStatusWithSource(it, source))
            }
        } catch (e: Throwable) {
            // A failure is only printed, and no value is posted.
            e.printStackTrace()
        }
    }
}
