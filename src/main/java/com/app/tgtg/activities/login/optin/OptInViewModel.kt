package com.app.tgtg.activities.login.optin

import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.analytics.EventTracker
import app.auth2.UserRepository
import app.event.Event
import app.navigation.IntentRequest
import com.app.tgtg.activities.howdoesitwork.HowDoesItWorkActivity
import com.app.tgtg.activities.main.MainActivity
import kotlinx.coroutines.launch
import navigation.EventChannel
import optin.OptInMode

/**
 * The opt-in prompts after a sign-up or log-in, or again later (REOPTIN): the newsletter, then,
 * after a sign-up or log-in, push notifications. Each choice is saved on the user; when the
 * prompts are done, [navigation] asks for the main screen (after a sign-up, "how it works" first).
 */
class OptInViewModel(val userManager: UserRepository, val eventTracker: EventTracker) : ViewModel() {

    val navigation = EventChannel()
    /** The prompt shown: "newsletter" or "push". */
    val type = MutableLiveData("newsletter")
    val error = MutableLiveData<Event<Throwable>>()
    var mode = OptInMode.SIGNUP

    fun onNewsletterChoiceMade(wantsNewsletter: Boolean) {
        eventTracker.setMarketingOptIn(wantsNewsletter)
        eventTracker.logEventWithValue(AnalyticsEvent.ACTION_CHANGE_EMAIL_OPTIN, "Opt_In", wantsNewsletter)
        saveUser(userManager.getUser().copy(wantsNewsletter = wantsNewsletter)) {
            if (mode != OptInMode.REOPTIN && !userManager.getUser().wantsPushNotifications()) {
                type.value = "push"
            } else {
                done()
            }
        }
    }

    /** The push choice is already on the user's settings (see the permission result). */
    fun onPushChoiceMade() {
        val user = userManager.getUser()
        eventTracker.logEventWithValue(AnalyticsEvent.ACTION_CHANGE_PUSH_OPTIN, "Opt_In", user.wantsPushNotifications())
        saveUser(user) { done() }
    }

    fun done() {
        // After a sign-up, "how it works" in its sign-up form (IS_FROM_OPT_IN) comes next: it goes on to the location picker or the main screen.
        if (mode == OptInMode.SIGNUP) navigation.emit(IntentRequest(HowDoesItWorkActivity::class.java, bundleOf("IS_FROM_OPT_IN" to true), clearTask = true))
        else navigation.emit(IntentRequest(MainActivity::class.java, clearTask = true))
    }

    private fun saveUser(user: com.app.tgtg.model.remote.UserData, then: () -> Unit) {
        viewModelScope.launch {
            try {
                userManager.updateUserData(user)
                then()
            } catch (e: Exception) {
                error.value = Event(e)
            }
        }
    }
}
