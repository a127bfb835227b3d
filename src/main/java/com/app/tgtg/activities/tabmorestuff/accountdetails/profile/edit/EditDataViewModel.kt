/*
 * Keeps the profile-edit screen's state in LiveData pairs and runs its network work in
 * viewModelScope, so that work is cancelled when the ViewModel is cleared. Loading the email
 * status and changing the email are handed to coroutine objects built with this ViewModel and
 * started in that scope. Saving user data clears the failure flag and raises the loading flag
 * first. It then posts either the saved flag or the error plus the failure flag, and clears
 * loading when the job ends.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit

import app.analytics.EventTracker
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import editdata.GetEmailStatusCoroutine
import editdata.PostEmailChangeCoroutine
import app.email.EmailActionResult
import app.email.EmailStatusWithSource
import kotlinx.coroutines.launch
import app.settings.AppSettingsManager
import app.auth2.UserRepository
import java.io.Serializable

class EditDataViewModel(
    val savedStateHandle: SavedStateHandle,
    val userRepository: UserRepository,
    val userSettings: EventTracker,
    val sessionData: AppSettingsManager) : ViewModel() {

    val mutableFormState = MutableLiveData<EmailActionResult>()
    val formState: MutableLiveData<EmailActionResult> = mutableFormState

    val mutableCountries = MutableLiveData<EmailStatusWithSource>()
    val countries: MutableLiveData<EmailStatusWithSource> = mutableCountries

    val mutableIsLoading = MutableLiveData<Boolean>()
    val isLoading: MutableLiveData<Boolean> = mutableIsLoading

    val mutableError = MutableLiveData<Throwable>()
    val error: MutableLiveData<Throwable> = mutableError

    val mutableHasFailed = MutableLiveData<Boolean>()
    val hasFailed: MutableLiveData<Boolean> = mutableHasFailed

    val mutableIsSaved = MutableLiveData<Boolean>()
    val isSaved: MutableLiveData<Boolean> = mutableIsSaved

    var draftFirstName: String = ""
    var draftLastName: String = ""
    var draftEmail: String = ""

    // Uses the cached settings, fetching them only when the cache is empty
    suspend fun loadSortedCountries(): Serializable? =
        with(userRepository.appSettingsManager) {
            // An empty cache triggers a fetch that is stored with setAppSettings. A null fetch
            // result is neither cached nor sorted, so the function returns null.
            if (getSettings().isEmpty()) userRepository.api.fetchAppSettings()?.also { setAppSettings(it) }
            else getSettings()
        }?.getSortedCountries()

    fun loadData(source: Int) {
        // The coroutine object is built synchronously and only invoked inside the launched job, so
        // this call returns before the work finishes.
        GetEmailStatusCoroutine(this, source).also { viewModelScope.launch { it() } }
    }

    fun updateEmail(newEmail: String, source: Int) {
        PostEmailChangeCoroutine(this, newEmail, source).also { viewModelScope.launch { it() } }
    }

    fun sendUserDataToServer(onFailure: Runnable) {
        // These flags use postValue, so they can be set from any thread. Values posted in quick
        // succession can be merged, and then only the last one is delivered.
        mutableHasFailed.postValue(false)
        mutableIsLoading.postValue(true)
        viewModelScope.launch {
            try {
                userRepository.updateUserData(userRepository.getUserData())
                userRepository.refreshUser()
                mutableIsSaved.postValue(true)
            } catch (t: Throwable) {
                mutableError.postValue(t)
                mutableHasFailed.postValue(true)
                // onFailure runs inside the coroutine, after the error and the failure flag have
                // been posted.
                onFailure.run()
            }
        }.invokeOnCompletion {
            // The completion handler runs on success, failure or cancellation, so the loading flag
            // is cleared however the job ends.
            mutableIsLoading.postValue(false)
        }
    }
}
