/*
 * Sunday toggle callback: writes the value into the daily reminder (skipped when that is null),
 * then always refreshes the save button and the selected-days text.
 */
package app.notificationsettings.listeners

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.notificationsettings.NotificationSettingsActivity

class SundayChangeListener(private val activity: NotificationSettingsActivity) : (Boolean) -> Unit {

    override fun invoke(newValue: Boolean) {
        activity.viewModel.dailyReminder?.sunday = newValue
        activity.updateSaveButton()
        activity.updateSelectedDaysText()
    }
}
