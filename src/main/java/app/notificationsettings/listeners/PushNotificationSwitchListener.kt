/*
 * Handles a user flip of the push notification switch by first marking the activity as
 * initialized. On Android 13 and later, when the permission is neither granted nor recorded as
 * permanently denied, it requests POST_NOTIFICATIONS and stops there. In every other case it
 * builds a dialog whose confirm opens system settings, and whose cancel and dismiss handlers use
 * the initialized flag to decide whether to refresh reminder visibility.
 */
package app.notificationsettings.listeners

import android.Manifest
import android.os.Build
import android.widget.CompoundButton
import app.prefs.PrefsStore
import app.ui.ErrorPopupBuilder
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.notificationsettings.NotificationSettingsActivity

class PushNotificationSwitchListener(
    private val activity: NotificationSettingsActivity
    ) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Checked changes made while the view isn't pressed, such as those set from code, are
        // ignored.
        if (buttonView.isPressed) {
            activity.initialized = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val prefs = PrefsStore.appsettings
                if (
                    !prefs.getBoolean("notificationPermissionPermanentlyDenied", false)
                    && !activity.viewModel.isNotificationPermissionGranted(activity)
                ) {
                    activity.notificationPermissionLauncher
                        .launch(Manifest.permission.POST_NOTIFICATIONS)
                    // Returning here skips the dialog, because the permission result arrives
                    // through the activity's launcher.
                    return
                }
            }
            ErrorPopupBuilder(activity).apply {
                title = null
                setDescription(R.string.notification_settings_push_notifications_body)
                setPositiveText(R.string.notification_settings_push_notifications_confirm_button)
                setPositiveAction(
                    OpenSystemNotificationSettings(this@PushNotificationSwitchListener.activity)
                )
                setNegativeText(R.string.notification_settings_push_notifications_cancel_button)
                negativeAction = PermissionDialogCancelHandler(this@PushNotificationSwitchListener.activity)
                dismissAction = PermissionDialogDismissHandler(this@PushNotificationSwitchListener.activity)
            }.build()
        }
    }
}
