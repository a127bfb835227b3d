/*
 * Loads the splash result for isNewUser into resultLiveData, wrapped in an Event. If the load
 * throws an Exception, it is swallowed and nothing is posted.
 */
package app.main

import com.app.tgtg.activities.main.MainActivityViewModel
import app.event.Event

suspend fun MainActivityViewModel.splashHidden(isNewUser: String){
    try {
        resultLiveData.value = Event(userRepository.loadSplashResult(isNewUser))
    } catch (exception: Exception) {
        // Failures are ignored
    }
}
