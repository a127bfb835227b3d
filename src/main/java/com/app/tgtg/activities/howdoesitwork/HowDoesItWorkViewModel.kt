/*
 * Decides where onboarding goes next and emits that choice as a NavigationRequest on events, which
 * the activity observes in its sign-up flow.
 */
package com.app.tgtg.activities.howdoesitwork

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import com.app.tgtg.activities.locationpicker.LocationPickerActivity
import com.app.tgtg.activities.main.MainActivity
import app.settings.LocationManager2
import navigation.EventChannel
import app.navigation.NavigationRequest
import app.auth2.UserRepository
import app.auth3.ActivityLauncher

class HowDoesItWorkViewModel(
    private val locationManager: LocationManager2,
    private val userRepository: UserRepository
) : ViewModel() {
    val events = EventChannel()

    fun navigateAfterOnboarding() {
        val identityKey = userRepository.currentUser().email
        if (!identityKey.isNullOrEmpty()) {
        }

        // Without fine location permission, the user goes to the location picker, flagged as
        // onboarding and as a new user; with it, the user goes to the main screen, forced to show
        // discover.
        if (!locationManager.hasFineLocationPermission()) {
            events.emit(NavigationRequest(
                cls = LocationPickerActivity::class.java,
                extras = bundleOf(
                    "IS_ONBOARDING" to true,
                    "IS_NEW_USER" to true
                )
            ))
        } else {
            events.emit(NavigationRequest(
                cls = MainActivity::class.java,
                extras = bundleOf(
                    "ACTION" to ActivityLauncher.Action.FORCE_SHOW_DISCOVER
                )
            ))
        }
    }
}
