/*
 * Holds the notification choices being edited (push, newsletter, daily reminder) and saves them
 * through the user repository. saveSettings marks the re-opt-in email as seen, compares the
 * newsletter choice with the stored value so that analytics fire only on a change, then copies all
 * three fields into the settings and calls updateUserSettings.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.notificationsettings

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModel
import app.analytics.EventTracker
import app.auth2.UserRepository
import app.auth3.ExperimentManager
import app.prefs.PrefsStore
import app.analytics.AnalyticsEvent
import com.app.tgtg.model.remote.DailyReminder

class NotificationSettingsViewModel(
    val userRepository: UserRepository,
    val analyticsTracker: EventTracker,
    val experimentManager: ExperimentManager,
) : ViewModel() {

    var wantsPushNotifications: Boolean = false
    var wantsNewsletter: Boolean = false
    var dailyReminder: DailyReminder? = null

    /**
     * Reports whether the system allows this app to notify, which is separate from the
     * wantsPushNotifications preference.
     */
    fun isNotificationPermissionGranted(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    suspend fun saveSettings() {
        PrefsStore.setReOptInEmailSeen(true)
        // This must run before the stored value is overwritten. For example, stored true and local
        // false sends setMarketingOptIn(false) and an event with "Opt_Out", while equal values log
        // nothing.
        if (userRepository.getUserSettings().wantsNewsletter != wantsNewsletter) {
            analyticsTracker.setMarketingOptIn(wantsNewsletter)
            analyticsTracker.logEventWithValue(
                AnalyticsEvent.ACTION_CHANGE_EMAIL_OPTIN,
                "Answer",
                if (wantsNewsletter) "Opt-In" else "Opt_Out"
            )
        }
        userRepository.getUserSettings().wantsNewsletter = wantsNewsletter
        userRepository.getUserSettings().setWantsPushNotifications(wantsPushNotifications)
        // A null dailyReminder is written as it is.
        userRepository.getUserSettings().dailyReminderPushNotificationOptIn = dailyReminder
        // The field writes above reach this update only if getUserSettings returns the same
        // mutable object on each call.
        userRepository.updateUserSettings(userRepository.getUserSettings())
    }
}
