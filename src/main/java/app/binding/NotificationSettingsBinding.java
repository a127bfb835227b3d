package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.notificationsettings.DailyReminderSelectorView;

/**
 * View binding of notification_settings_view, the notification settings screen.
 */
public final class NotificationSettingsBinding {
    public final ConstraintLayout root;
    public final Button btnSave;
    public final DailyReminderSelectorView fridaySelector;
    public final LinearLayout llDailyReminder;
    public final LinearLayout llWeekDays;
    public final DailyReminderSelectorView mondaySelector;
    public final SwitchCompat newsletterSwitch;
    public final View notificationSeparator;
    public final SwitchCompat notificationsSwitch;
    public final DailyReminderSelectorView saturdaySelector;
    public final DailyReminderSelectorView thursdaySelector;
    public final ButtonHolder toolbar;
    public final DailyReminderSelectorView tuesdaySelector;
    public final TextView tvDaysSelected;
    public final TextView tvPushNotifications;
    public final TextView tvPushNotificationsDescription;
    public final DailyReminderSelectorView wednesdaySelector;

    public NotificationSettingsBinding(ConstraintLayout root, Button btnSave, DailyReminderSelectorView fridaySelector, LinearLayout llDailyReminder, LinearLayout llWeekDays, DailyReminderSelectorView mondaySelector, SwitchCompat newsletterSwitch, View notificationSeparator, SwitchCompat notificationsSwitch, DailyReminderSelectorView saturdaySelector, DailyReminderSelectorView thursdaySelector, ButtonHolder toolbar, DailyReminderSelectorView tuesdaySelector, TextView tvDaysSelected, TextView tvPushNotifications, TextView tvPushNotificationsDescription, DailyReminderSelectorView wednesdaySelector) {
        this.root = root;
        this.btnSave = btnSave;
        this.fridaySelector = fridaySelector;
        this.llDailyReminder = llDailyReminder;
        this.llWeekDays = llWeekDays;
        this.mondaySelector = mondaySelector;
        this.newsletterSwitch = newsletterSwitch;
        this.notificationSeparator = notificationSeparator;
        this.notificationsSwitch = notificationsSwitch;
        this.saturdaySelector = saturdaySelector;
        this.thursdaySelector = thursdaySelector;
        this.toolbar = toolbar;
        this.tuesdaySelector = tuesdaySelector;
        this.tvDaysSelected = tvDaysSelected;
        this.tvPushNotifications = tvPushNotifications;
        this.tvPushNotificationsDescription = tvPushNotificationsDescription;
        this.wednesdaySelector = wednesdaySelector;
    }
}
