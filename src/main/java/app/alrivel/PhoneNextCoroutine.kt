/*
 * Saves the phone step's user data; a null result returns early, while a non-null one hides the
 * overlay, moves to the country step and copies the returned number and country code, using an
 * empty string for either when it is null.
 */
package app.alrivel

import app.event.Event
import com.app.tgtg.R
import com.app.tgtg.activities.alrivel.AlriVelViewModel
import com.app.tgtg.model.remote.UserData

suspend fun phoneNextCoroutine(model: AlriVelViewModel, userData: UserData) {
    val data = model.saveUserData(userData) as UserData?
    val d = data ?: return

    model.savingEvent.value = Event(false)
    model.navigationEvent.value = Event(R.id.action_alriVelPhoneFragment_to_alriVelCountryFragment)

    model.phoneNumber.value = d.phoneNumber ?: ""
    model.phoneCountryCode.value = d.phoneCountryCode ?: ""
}
