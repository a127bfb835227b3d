/*
 * Runs the e-mail step's two server calls in viewModelScope, with loading set to true for their
 * duration. submitEmail opens the code screen on "WAIT" and turns signUpNeeded on for "TERMS".
 * signUp sends the address with the chosen country and opens the code screen as a sign-up on
 * "WAIT". Any other state shows a message. Exceptions go to error.
 */
package com.app.tgtg.activities.login.email

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.event.Event
import app.navigation.NavigationRequest
import app.prefs.PrefsStore
import app.settings.AppSettingsManager
import com.app.tgtg.R
import com.app.tgtg.model.remote.Country
import com.app.tgtg.model.remote.user.requests.EmailAuthenticateRequest
import com.app.tgtg.model.remote.user.requests.SignUpByEmailRequest
import kotlinx.coroutines.launch
import navigation.EventChannel
import network.RemoteApi

/**
 * The e-mail step of the log-in: a known address gets a login e-mail and goes on to the PIN
 * screen; an unknown one signs up in a chosen country first ([signUpNeeded]).
 */
class EmailAccessViewModel(val api: RemoteApi) : ViewModel() {

    val navigationEvent = EventChannel()
    val loading = MutableLiveData(false)
    val signUpNeeded = MutableLiveData(false)
    val errorMessage = MutableLiveData<Event<Int>>()
    val error = MutableLiveData<Event<Throwable>>()
    var country: Country? = null

    /**
     * An empty list when the app settings hold no countries.
     */
    fun countries(): List<Country> = AppSettingsManager.instance.getAppSettings().countries ?: emptyList()

    fun submitEmail(email: String) {
        loading.value = true
        viewModelScope.launch {
            try {
                val response = api.authenticateByEmail(EmailAuthenticateRequest(email = email))
                when (response.state) {
                    "WAIT" -> openCodeScreen(email, response.pollingId, isSignUp = false)
                    "TERMS" -> signUpNeeded.value = true
                    else -> errorMessage.value = Event(R.string.generic_err_undefined_error)
                }
            } catch (e: Exception) {
                error.value = Event(e)
            }
            // Reached after success and after a caught failure, so the loading view is always
            // hidden again.
            loading.value = false
        }
    }

    fun signUp(email: String) {
        loading.value = true
        viewModelScope.launch {
            try {
                // With no country chosen, countryId is sent as null.
                val response = api.signUpByEmail(SignUpByEmailRequest(email = email, countryId = country?.iso))
                when (response.state) {
                    "WAIT" -> openCodeScreen(email, response.pollingId, isSignUp = true)
                    "ALREADY_EXISTS" -> errorMessage.value = Event(R.string.email_access_already_exists)
                    else -> errorMessage.value = Event(R.string.generic_err_undefined_error)
                }
            } catch (e: Exception) {
                error.value = Event(e)
            }
            loading.value = false
        }
    }

    /**
     * The polling id and the sign-up flag go into preferences before navigating.
     * EmailCodeAccessActivity reads emailSignupOngoing to choose between loginWithEmailSignup and
     * loginWithMethod, and LoginViewModel.completeLogin clears both values afterwards. A null
     * pollingId leaves the code screen without polling.
     */
    private fun openCodeScreen(email: String, pollingId: String?, isSignUp: Boolean) {
        // Splash reads these when the link of the login e-mail opens the app.
        PrefsStore.appsettings.edit()
            .putString("currentPollingId", pollingId)
            .putBoolean("emailSignupOngoing", isSignUp)
            .apply()
        val extras = Bundle()
        extras.putString(EmailCodeAccessActivity.EXTRA_EMAIL, email)
        extras.putString(EmailCodeAccessActivity.EXTRA_POLLING_ID, pollingId)
        navigationEvent.emit(NavigationRequest(EmailCodeAccessActivity::class.java, extras))
    }
}
