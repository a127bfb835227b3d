/*
 * Saves the notification settings as a suspend call. When offline it only shows a toast. When
 * online it shows a popup over the root view, tracks the reminder changes, awaits the view model
 * save, disables the save button, hides the popup and, if asked, navigates back.
 */
package app.notificationsettings.listeners

import android.widget.Toast
import app.auth3.NetworkUtils
import kotlin.coroutines.cancellation.CancellationException
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.notificationsettings.NotificationSettingsActivity

suspend fun saveChanges(activity: NotificationSettingsActivity, finishOnSave: Boolean) {
    if (!NetworkUtils.isOnline(activity)) {
        Toast.makeText(
            activity,
            R.string.generic_error_unable_to_connect_to_internet_please_try_again_later,
            Toast.LENGTH_SHORT
        ).show()
    } else {
        try {
            val popup = activity.navigationHelper
            popup.show(activity.binding.root)
            NotificationSettingsActivity.trackReminderChanges(activity)
            activity.viewModel.saveSettings()
            // The button is disabled only after saveSettings returns, so a thrown error leaves it
            // enabled for a retry.
            activity.binding.btnSave.isEnabled = false
            popup.hide()
            if (finishOnSave) {
                // Going through the back dispatcher lets any registered back callbacks run instead
                // of finishing the activity directly.
                activity.onBackPressedDispatcher.onBackPressed()
            }
        } catch (e: Exception) {
            // On any failure the progress popup is hidden and, unless the screen was closed
            // (cancellation), an error toast is shown.
            activity.navigationHelper.hide()
            if (e is CancellationException) throw e
            Toast.makeText(
                activity,
                R.string.generic_error_unable_to_connect_to_internet_please_try_again_later,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
