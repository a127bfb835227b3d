package com.app.tgtg

import android.content.Context
import androidx.lifecycle.e_2
import androidx.lifecycle.q_2
import app.auth2.EventRepository
import app.auth2.UserRepository
import com.app.tgtg.activities.main.MainActivity
import kotlinx.coroutines.launch

class AppLifecycleListener(
    context: Context,
    val userRepository: UserRepository,
    val eventRepository: EventRepository
) : e_2 {

    /**
     * The refresh is launched in the repository scope, so it does not block this callback, and it
     * runs only for a logged-in session.
     */
    override fun d(owner: q_2) {
        eventRepository.sendHeartbeat()
        MainActivity.returnedToForeground = true

        if (userRepository.session.isLoggedIn()) {
            userRepository.scope.launch {
                userRepository.refreshUser()
            }
        }
    }

    override fun c() = Unit
    override fun o() = Unit
    override fun b(owner: q_2) = Unit
    override fun l() = Unit
    override fun r() = Unit
}
