/*
 * Holds the state for the CO2e saved screen. The activity writes response and loading, and reads
 * response, isLoading and error.
 */
package com.app.tgtg.activities.tabmorestuff.co2esaved

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import app.auth2.UserRepository
import com.app.tgtg.model.remote.user.response.Co2eSavedResponse
import app.model.UiAction
import app.analytics.EventTracker
import app.event.Event

class Co2eSavedViewModel(val userRepository: UserRepository, val eventTracker: EventTracker) : ViewModel() {
    val response: MutableLiveData<Event<Co2eSavedResponse>> = MutableLiveData()
    val loading = MutableLiveData<Boolean>()
    /**
     * A read-only view of loading, used for observation only.
     */
    val isLoading: LiveData<Boolean> = loading
    val error: MutableLiveData<Event<UiAction>> = MutableLiveData()

}
