/*
 * Dismiss action of the dialog: refreshes daily reminder visibility only while initialized is
 * still true, because cancel and the settings launch clear it first.
 */
package app.notificationsettings.listeners

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.notificationsettings.NotificationSettingsActivity

class PermissionDialogDismissHandler(private val activity: NotificationSettingsActivity) : () -> Unit {

    override fun invoke() {
        if (activity.initialized) {
            activity.updateDailyReminderVisibility()
        }
    }
}
