/*
 * Reacts to the app coming to the foreground by sending a heartbeat, setting MainActivity's
 * foreground flag and, for logged-in users only, running a user update.
 */
package com.app.tgtg

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.auth2.EventRepository
import app.auth2.UserRepository
import app.auth2.UserUpdateOnForeground
import com.app.tgtg.activities.main.MainActivity
import kotlinx.coroutines.launch

class AppLifecycleListener(
    context: Context,
    val userRepository: UserRepository,
    val eventRepository: EventRepository
) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        eventRepository.sendHeartbeat()
        MainActivity.returnedToForeground = true

        if (userRepository.session.isLoggedIn()) {
            // The update runs in the repository's scope, so onStart returns without waiting for
            // it.
            userRepository.scope.launch {
                UserUpdateOnForeground(userRepository).updateOnForeground()
            }
        }
    }
}
