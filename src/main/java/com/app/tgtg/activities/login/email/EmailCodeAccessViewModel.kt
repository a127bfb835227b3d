/*
 * Sends the typed PIN, together with the email and pollingId the activity copied from its intent,
 * to authByRequestPin. On success it stores the returned session with saveLoginResponse and then
 * fires loggedIn. Any exception goes to error instead.
 */
package com.app.tgtg.activities.login.email

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth2.AuthRepository
import app.base.saveLoginResponse
import app.event.Event
import com.app.tgtg.model.remote.user.requests.AuthByRequestPinRequest
import kotlinx.coroutines.launch
import navigation.EventChannel

/** The PIN step of the e-mail log-in: [loggedIn] tells whether the login ends a sign-up. */
class EmailCodeAccessViewModel(val authRepository: AuthRepository) : ViewModel() {

    val navigationEvent = EventChannel()
    val loggedIn = MutableLiveData<Event<Unit>>()
    val error = MutableLiveData<Event<Throwable>>()
    var email: String? = null
    var pollingId: String? = null

    fun submitEmailCode(code: String) {
        viewModelScope.launch {
            try {
                val response = authRepository.authByRequestPin(
                    AuthByRequestPinRequest(email = email, requestPin = code, requestPollingId = pollingId)
                )
                // Stored before loggedIn fires, so the session exists when the activity's observer
                // starts completeLogin, which fetches the user.
                saveLoginResponse(response)
                loggedIn.value = Event(Unit)
            } catch (e: Exception) {
                error.value = Event(e)
            }
        }
    }
}
