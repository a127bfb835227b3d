/*
 * Holds the sign-up state shared by the fragments. The screens write the store name and country.
 * Email, phone number and country code are exposed as LiveData seeded from the user repository
 * when the view model is built. Navigation, errors and saving state are sent as one-shot Event
 * wrappers. The two suspend operations call the repository and turn a failure into an errorEvent
 * plus a false or null result instead of throwing.
 */
package com.app.tgtg.activities.alrivel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.app.tgtg.model.remote.Country
import com.app.tgtg.model.remote.UserData
import app.event.Event
import app.auth2.UserRepository
import app.auth2.VoucherRepositoryModule

class AlriVelViewModel(
    val appRepository: VoucherRepositoryModule,
    val userRepository: UserRepository
) : ViewModel() {
    val navigationEvent = MutableLiveData<Event<Int>>()

    val errorEvent = MutableLiveData<Event<Throwable>>()

    val savingEvent = MutableLiveData<Event<Boolean>>()

    val lazyInstance: Lazy<MutableLiveData<Any>> = lazy { MutableLiveData<Any>() }

    var storeName: String? = null

    var country: Country? = null

    /** The countries a store can sign up in, once loaded. */
    val countriesList = MutableLiveData<ArrayList<Country>>()

    /**
     * Read once at construction, so later repository changes don't reach this LiveData unless it
     * is set again.
     */
    val email: MutableLiveData<String> = MutableLiveData<String>()
        .apply { value = userRepository.getUserData().email ?: "" }

    val phoneNumber = MutableLiveData<String>()
        .apply { value = userRepository.getUserData().phoneNumber ?: "" }

    /**
     * For example, a stored code of "" or "  " counts as blank and is replaced by
     * phoneCountryCodeSuggestion.
     */
    val phoneCountryCode = MutableLiveData<String>()
        .apply {
            value = (
                if (userRepository.getUserData().phoneCountryCode.isNullOrBlank())
                    userRepository.currentSettings().phoneCountryCodeSuggestion
                else
                    userRepository.getUserData().phoneCountryCode
            )
        }

    val pendingRequest = MutableLiveData<Event<Boolean>>()

    suspend fun checkStoreSetup(): Boolean {
        // Returns false without touching the repository until both a country with an iso and a
        // store name have been set.
        if (country?.iso == null || storeName == null) return false
        return try {
            userRepository.selfOnboard(country!!.iso!!, storeName!!)

            userRepository.refreshUserSettings()
            // True only when freshly fetched settings carry a non-blank myStoreUrl; null settings
            // give false.
            userRepository.fetchUserSettings()?.run {
                myStoreUrl.isNullOrBlank().not()
            } ?: false
        } catch (error: Throwable) {
            // The error is published rather than rethrown, so callers see only false. Using value
            // instead of postValue requires the caller to be on the main thread.
            errorEvent.value = Event(error)
            false
        }
    }

    /**
     * Returns whatever updateUserData returns, or null after posting savingEvent false and the
     * error when it throws.
     */
    suspend fun saveUserData(data: UserData): Any? {
        return try {
            userRepository.updateUserData(data)
        } catch (throwable: Throwable) {
            savingEvent.value = Event(false)
            errorEvent.value = Event(throwable)
            null
        }
    }
}
