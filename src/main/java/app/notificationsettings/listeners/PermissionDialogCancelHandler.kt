/*
 * Negative action of the notification dialog: clears the activity's initialized flag and refreshes
 * the daily reminder's visibility.
 */
package app.notificationsettings.listeners

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.notificationsettings.NotificationSettingsActivity

class PermissionDialogCancelHandler(private val activity: NotificationSettingsActivity) : () -> Unit {

    override fun invoke() {
        activity.initialized = false
        activity.updateDailyReminderVisibility()
    }
}
