/*
 * Click handler for a day button: flips its selected state, restyles it, and passes the new state
 * to the callback, so an unselected day sends true.
 */
package app.notificationsettings.listeners

import android.view.View
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.notificationsettings.DailyReminderSelectorView

class ReminderToggleClickListener(
    private val dayButton: DailyReminderSelectorView,
    private val onClick: (Boolean) -> Unit
) : View.OnClickListener {

    override fun onClick(v: View) {
        dayButton.daySelected = dayButton.daySelected.not()
        dayButton.applyButtonStyle(dayButton.daySelected)
        onClick.invoke(dayButton.daySelected)
    }
}
