/*
 * Holds the session store and repository and exposes one lazily created MutableLiveData of user
 * data, which the activity both observes and writes.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.auth2.UserRepository
import app.settings.UserDataManager
import com.app.tgtg.model.remote.UserData

class ProfileViewModel(val userSessionStore: UserDataManager, val userRepository: UserRepository) : ViewModel() {
    private val userDataLiveData by lazy {
        MutableLiveData<UserData>()
    }
    val userData get() = userDataLiveData as MutableLiveData<UserData>
}
