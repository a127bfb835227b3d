/*
 * Runs one of two actions chosen by kind. Kind 0 stores a phone number and region on the
 * repository's current user. Any other kind passes the call's this$0 and a Throwable to the
 * callback's c.
 */
package editdata

import ar.d_2
import ar.i_2.a_2.a

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataViewModel

import java.io.Serializable

// kind selects which of the bundled actions runs
class PhoneNumberUpdater(
    private val first: Any?,
    private val second: Any?,
    private val third: Serializable?,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val target = first as EditDataViewModel
                val number = second as String
                val region = third as String
                val repository = target.userRepository
                repository.currentUser().phoneNumber = number
                repository.currentUser().phoneCountryCode = region
            }
            else -> {
                // These casts assume the fields fit this branch; a mismatch throws
                // ClassCastException.
                val call = first as a
                val callback = second as d_2
                val error = third as Throwable
                callback.c(call.`this$0`, error)
            }
        }
    }
}
