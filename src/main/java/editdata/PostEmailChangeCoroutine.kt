/*
 * Posts an email change and publishes the outcome to mutableFormState as an EmailActionResult:
 * success with the caller's source, or failure.
 */
package editdata

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataViewModel

import app.email.EmailActionResult

import retrofit2.HttpException
import kotlinx.coroutines.CancellationException

class PostEmailChangeCoroutine(private val target: EditDataViewModel, private val email: String, private val source: Int) {
    suspend operator fun invoke() {
        try {
            target.userRepository.postEmailChange(email)
            // This line is reached only when postEmailChange returns without throwing.
            target.mutableFormState.value = (EmailActionResult(true, source))
        } catch (e: Throwable) {
            // HTTP errors are handled first and are not printed.
            if (e is HttpException) {
                // HTTP 400 posts a failure with source 0; other HTTP codes post a failure with the
                // caller's source.
                if (e.code() == 400) {
                    target.mutableFormState.value = (EmailActionResult(false, 0))
                } else {
                    target.mutableFormState.value = (EmailActionResult(false, source))
                }
            } else {
                e.printStackTrace()
                // Cancellation is left out, so a cancelled coroutine posts no failure. Any other
                // error posts a failure with the caller's source.
                if (e !is CancellationException) target.mutableFormState.value = (EmailActionResult(false, source))
            }
        }
    }
}
