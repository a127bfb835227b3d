/*
 * Runs one of three actions chosen by kind, casting the three untyped fields to the types that
 * action expects. Kind 0 stores a phone number and region on the repository's current user. Kind 1
 * forwards to h_2.a. Any other kind calls i and then q on the handler, and reports Facebook
 * failures through p.
 */
package editdata

import android.os.Bundle
import android.view.View
import android.view.ViewParent

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataViewModel
import com.facebook.FacebookException
import com.facebook.FacebookServiceException

import oe.d0_2
import oe.s.d_2
import dd.h_2

// kind selects which of the bundled actions runs
class DispatchRunnable(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?
) : Runnable {
    override fun run() {
        // Every kind other than 0 or 1 takes the else branch, so the fields must fit its casts or
        // a ClassCastException is thrown.
        when (kind) {
            0 -> {
                val target = first as EditDataViewModel
                val number = second as String
                val region = third as String
                val repository = target.userRepository
                repository.currentUser().phoneNumber = number
                repository.currentUser().phoneCountryCode = region
            }
            1 -> h_2.a(first as View, second as h_2, third as ViewParent)
            else -> {
                val handler = first as d0_2
                val request = second as d_2
                val extras = third as Bundle
                try {
                    handler.i(extras, request)
                    handler.q(extras, request)
                } catch (e: FacebookServiceException) {
                    val error = e.requestError
                    // The error code goes as a string, so a code of 190 is passed as "190".
                    handler.p(request, error.errorType, error.errorMessage, error.errorCode.toString())
                } catch (e: FacebookException) {
                    // A generic failure carries only its message; the type and code are null.
                    handler.p(request, null, e.message, null)
                }
            }
        }
    }
}
