/*
 * Opens this app's page in the system notification settings, after clearing the activity's
 * initialized flag so that a later dismissal of the dialog skips its refresh.
 */
package app.notificationsettings.listeners

import android.content.Intent
import android.os.Build
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.notificationsettings.NotificationSettingsActivity

class OpenSystemNotificationSettings(private val activity: NotificationSettingsActivity) : () -> Unit {

    override fun invoke() {
        activity.initialized = false
        val intent = Intent()
        // API 26 and later read the package from the standard extra key, while older releases take
        // the package name and UID under separate extras.
        if (Build.VERSION.SDK_INT > 25) {
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("android.provider.extra.APP_PACKAGE", activity.packageName)
        } else {
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("app_package", activity.packageName)
            intent.putExtra("app_uid", activity.applicationInfo.uid)
        }
        activity.startActivity(intent)
    }
}
