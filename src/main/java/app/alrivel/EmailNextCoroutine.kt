/*
 * Saves the email step's user data; a null result returns early without touching the saving state,
 * while a non-null one hides the overlay, moves to the phone step and stores the returned email,
 * or an empty string when it is null.
 */
package app.alrivel

import app.event.Event
import com.app.tgtg.R
import com.app.tgtg.activities.alrivel.AlriVelViewModel
import com.app.tgtg.model.remote.UserData

suspend fun emailNextCoroutine(model: AlriVelViewModel, userData: UserData) {
    val data = model.saveUserData(userData) as UserData?
    val d = data ?: return
    model.savingEvent.value = Event(false)
    model.navigationEvent.value = Event(R.id.action_alriVelEmailFragment_to_alriVelPhoneFragment)

    model.email.value = d.email ?: ""
}
