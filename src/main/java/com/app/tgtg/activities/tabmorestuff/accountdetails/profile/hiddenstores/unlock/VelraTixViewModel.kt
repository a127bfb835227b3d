/*
 * Holds the unlock screen's repositories and a lazily created Boolean state LiveData that the
 * activity observes for the unlock result.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.unlock

import androidx.lifecycle.ViewModel
import app.auth2.ItemRepository
import app.auth2.UserRepository
import livedata.MutableLiveDataState

class VelraTixViewModel(
    val itemRepository: ItemRepository,
    val userRepository: UserRepository
) : ViewModel() {

    val resultLiveData by lazy {
        MutableLiveDataState<Boolean>()
    }

}
