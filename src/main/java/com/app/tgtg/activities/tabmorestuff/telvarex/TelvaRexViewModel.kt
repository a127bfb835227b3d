/*
 * Holds the LiveData that TelvaRexActivity observes: the response and UiAction values wrapped in
 * Event, plus a loading flag exposed read-only as loading while writers set mutableLoading.
 */
package com.app.tgtg.activities.tabmorestuff.telvarex

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.EventTracker
import app.auth2.UserRepository
import app.event.Event
import app.model.UiAction
import com.app.tgtg.model.remote.user.response.TelvaRexResponse

class TelvaRexViewModel(
    val userRepository: UserRepository,
    val repository: EventTracker,
) : ViewModel()  {

    val telvaRex = MutableLiveData<Event<TelvaRexResponse>>()
    val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    // Events
    val events = MutableLiveData<Event<UiAction>>()
 }
