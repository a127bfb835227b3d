package com.app.tgtg.activities.login

import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.analytics.EventTracker
import app.auth2.AuthRepository
import app.auth2.UserRepository
import app.base.saveLoginResponse
import app.event.Event
import app.navigation.NavigationRequest
import app.prefs.PrefsStore
import app.settings.AppSettingsManager
import app.settings.UserDataManager
import com.app.tgtg.R
import com.app.tgtg.model.remote.Country
import com.app.tgtg.model.remote.user.requests.LoginByThirdPartyRequest
import com.app.tgtg.model.remote.user.requests.SignUpByThirdPartyRequest
import com.app.tgtg.model.remote.user.response.LoginResponse
import extensions.ViewExtensions.isHttpError
import kotlinx.coroutines.launch
import login.LoginMethod
import login.LoginResult
import login.SignInMethod
import navigation.EventChannel
import network.RemoteApi
import signin.FacebookLoginHelper
import signin.GoogleSignInHelper

/**
 * The log-in screens' state: the chosen sign-in method and country, the countries to choose from,
 * the outcome of each attempt (onSuccess with a [LoginResult], onError with the failure) and the
 * screens to open next (navigationEvents).
 */
class LoginViewModel(
    val authRepository: AuthRepository,
    val userRepository: UserRepository,
    val api: RemoteApi,
    val eventTracker: EventTracker,
) : ViewModel() {

    val navigationEvents = EventChannel()
    val countries = MutableLiveData<List<Country>>()
    val onError = MutableLiveData<Event<Throwable>>()
    val onSuccess = MutableLiveData<Event<LoginResult>>()

    var signInMethod = SignInMethod.GOOGLE
    var facebookLoginHelper: FacebookLoginHelper? = null
    var googleSignInHelper: GoogleSignInHelper? = null
    var country: Country? = null

    fun onEvent(event: LoginUIEvent) {
        when (event) {
            LoginUIEvent.DismissHowDoesItWork -> {
                PrefsStore.dismissHowDoesItWork()
                navigationEvents.emit(NavigationRequest(LoginActivity::class.java, finishAffinity = true))
            }
        }
    }

    /** The introduction was skipped: it is not shown again. */
    fun onSkipOnboarding() {
        PrefsStore.dismissHowDoesItWork()
    }

    /** The countries the app runs in, from the app settings. */
    fun fetchCountries() {
        countries.value = AppSettingsManager.instance.getAppSettings().countries ?: ArrayList()
    }

    fun showError(messageRes: Int) {
        onSuccess.value = Event(LoginResult(LoginResult.FAILED, messageRes))
    }

    /** Keeps the session a login answered with: tokens, user, user settings and app settings. */
    fun saveLogin(response: LoginResponse) = saveLoginResponse(response)

    /**
     * Logs in with a Facebook or Google token; a token with no account yet signs up in the
     * chosen country.
     */
    fun loginWithThirdParty(provider: String, accessToken: String) {
        viewModelScope.launch {
            try {
                var isSignUp = false
                val response = try {
                    api.loginByThirdParty(LoginByThirdPartyRequest(accessToken, "ANDROID", provider))
                } catch (e: Exception) {
                    if (!isHttpError(404, e)) throw e
                    isSignUp = true
                    api.signUpByThirdParty(SignUpByThirdPartyRequest(accessToken, "ANDROID", provider, country?.iso))
                }
                saveLogin(response)
                val method = if (provider == "FACEBOOK") LoginMethod.FACEBOOK_USER else LoginMethod.GOOGLE_USER
                completeLogin(method, "ThirdParty", isSignUp)
            } catch (e: Exception) {
                onError.value = Event(e)
            }
        }
    }

    fun onThirdPartyCancelled() {
        onSuccess.value = Event(LoginResult(LoginResult.CANCELLED))
    }

    fun onThirdPartyFailed(error: Throwable) {
        onError.value = Event(error)
    }

    /** An e-mail login, whose tokens the login poll has saved, goes on as [completeLogin] routes it. */
    fun loginWithMethod(method: LoginMethod, source: String) {
        completeLogin(method, source, isSignUp = false)
    }

    fun loginWithEmailSignup(method: LoginMethod, source: String) {
        completeLogin(method, source, isSignUp = true)
    }

    private fun completeLogin(method: LoginMethod, source: String, isSignUp: Boolean) {
        viewModelScope.launch {
            try {
                UserDataManager.store.save(api.getUser())
                api.fetchUserSettings()?.let { UserDataManager.userSettings = it }
                PrefsStore.appsettings.edit()
                    .remove("currentPollingId")
                    .putBoolean("emailSignupOngoing", false)
                    .apply()
                val event = if (isSignUp) AnalyticsEvent.CORE_SIGNUP_COMPLETED else AnalyticsEvent.CORE_LOGGED_IN
                eventTracker.logEventWithParams(event, mapOf("Method" to method.name, "Source" to source))
                onSuccess.value = Event(LoginResult(LoginResult.LOGGED_IN))
                // The start routes it as it routes a log-in by the e-mail link: opt-in, location picker or main screen.
                navigationEvents.emit(NavigationRequest(SplashActivity::class.java, bundleOf("LOGIN_IS_SIGN_UP" to isSignUp), clearTask = true, finishAffinity = true))
            } catch (e: Exception) {
                onError.value = Event(e)
                showError(R.string.generic_err_undefined_error)
            }
        }
    }
}
