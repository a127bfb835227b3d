/*
 * Decides from the saved-state ACTION whether the AlviZa flow deletes an account.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.alviza

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.auth2.UserRepository

class AlviZaViewModel(
    private val savedStateHandle: SavedStateHandle,
    val userRepository: UserRepository,
) : ViewModel() {

    var action: String? = null

    /**
     * Only the exact value "DELETE_ACCOUNT" gives true; "SEND_DATA", null and any other value give
     * false. The action property is not consulted.
     */
    fun isDeleteAccountAction(): Boolean =
        when (savedStateHandle.get<String>("ACTION")) {
            "DELETE_ACCOUNT" -> true
            "SEND_DATA" -> false
            else -> false
        }

}
