/*
 * Lets the user edit push notification, newsletter and daily reminder settings, and holds the
 * edits in NotificationSettingsViewModel until they are saved. onCreate builds the view binding by
 * hand and seeds the view model from the stored user and the current notification permission. It
 * then binds one DailyReminderSelectorView per weekday, each with a change listener that receives
 * this activity. onResume re-syncs with the system permission and installs the click and switch
 * listeners. The Save button is enabled only while the edits differ from the stored user, and the
 * back handler uses that state to decide whether to ask before leaving.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.notificationsettings

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.SwitchCompat
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.descendants
import androidx.core.view.isVisible
import app.analytics.AnalyticsEvent
import com.app.tgtg.R
import com.app.tgtg.model.remote.DailyReminder
import app.binding.NotificationSettingsBinding
import extensions.isNotNullOrEmpty
import app.async.TypefaceLoader
import kotlinx.coroutines.launch
import app.ui.ErrorPopupBuilder
import app.ui.LoadingPopup
import activity.BaseHiltActivity as BaseSettingsActivity
import app.notificationsettings.listeners.FridayChangeListener
import app.notificationsettings.listeners.MondayChangeListener
import app.notificationsettings.listeners.PushNotificationSwitchListener
import app.notificationsettings.listeners.SaturdayChangeListener
import app.notificationsettings.listeners.saveChanges
import app.notificationsettings.listeners.SundayChangeListener
import app.notificationsettings.listeners.ThursdayChangeListener
import app.notificationsettings.listeners.TuesdayChangeListener
import app.notificationsettings.listeners.WednesdayChangeListener
import app.binding.ButtonHolder
import util.closeScreen
import util.setBarColor
import java.util.Calendar

class NotificationSettingsActivity : BaseSettingsActivity() {

    lateinit var binding: NotificationSettingsBinding
    lateinit var notificationPermissionLauncher: ActivityResultLauncher<String>
    /**
     * Created in code rather than found in the layout, so it is not part of the binding; onCreate
     * places it in llWeekDays.
     */
    lateinit var sundaySelector: DailyReminderSelectorView
    val viewModel: NotificationSettingsViewModel by viewModels()
    var initialized = true
    val navigationHelper by lazy { LoadingPopup(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated without a parent. The root is cast to ConstraintLayout below, so the layout's
        // root must be one or that cast throws.
        val view = layoutInflater.inflate(R.layout.notification_settings_view, null, false)

        // Fails fast with a NullPointerException that names the missing resource. The generic cast
        // is unchecked, so a view of the wrong type is caught only by the cast at each call site.
        fun <T : View> findRequiredView(id: Int): T {
            @Suppress("UNCHECKED_CAST")
            return ViewBindings.findChildViewById(view, id) as T?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        val btnSave = findRequiredView<Button>(R.id.btnSave)
        val fridaySelector = findRequiredView<DailyReminderSelectorView>(R.id.fridaySelector)
        val llDailyReminder = findRequiredView<LinearLayout>(R.id.llDailyReminder)
        val llWeekDays = findRequiredView<LinearLayout>(R.id.llWeekDays)
        val mondaySelector = findRequiredView<DailyReminderSelectorView>(R.id.mondaySelector)
        val newsletterSwitch = findRequiredView<SwitchCompat>(R.id.newsletterSwitch)
        val notificationSeparator = findRequiredView<View>(R.id.notificationSeparator)
        val notificationsSwitch = findRequiredView<SwitchCompat>(R.id.notificationsSwitch)
        val saturdaySelector = findRequiredView<DailyReminderSelectorView>(R.id.saturdaySelector)
        val thursdaySelector = findRequiredView<DailyReminderSelectorView>(R.id.thursdaySelector)
        val toolbar = ButtonHolder.bind(findRequiredView<View>(R.id.toolbar))
        val tuesdaySelector = findRequiredView<DailyReminderSelectorView>(R.id.tuesdaySelector)
        // These text views are looked up without keeping the result, which only checks that they
        // exist, so a layout missing any of them fails here.
        findRequiredView<TextView>(R.id.tvDailyReminder)
        findRequiredView<TextView>(R.id.tvDailyReminderDescription)
        val tvDaysSelected = findRequiredView<TextView>(R.id.tvDaysSelected)
        findRequiredView<TextView>(R.id.tvNewsletter)
        findRequiredView<TextView>(R.id.tvNewsletterDescription)
        val tvPushNotifications = findRequiredView<TextView>(R.id.tvPushNotifications)
        val tvPushNotificationsDescription = findRequiredView<TextView>(R.id.tvPushNotificationsDescription)
        val wednesdaySelector = findRequiredView<DailyReminderSelectorView>(R.id.wednesdaySelector)

        val root = view as ConstraintLayout
        binding = NotificationSettingsBinding(
            root, btnSave, fridaySelector, llDailyReminder, llWeekDays, mondaySelector, newsletterSwitch,
            notificationSeparator, notificationsSwitch, saturdaySelector, thursdaySelector, toolbar,
            tuesdaySelector, tvDaysSelected, tvPushNotifications, tvPushNotificationsDescription, wednesdaySelector
        )
        setContentView(root)
        window.setBarColor(this, R.color.neutral_10)

        // Registered as enabled, so every system back press goes through exitConfirmCallback until
        // onDestroy removes it.
        onBackPressedDispatcher.addCallback(exitConfirmCallback)

        // The push flag starts from the actual system permission rather than the stored user, so
        // refreshState can later detect a permission change made after this point.
        viewModel.wantsPushNotifications = viewModel.isNotificationPermissionGranted(this)
        viewModel.wantsNewsletter = viewModel.userRepository.getUser().wantsNewsletter
        // A stored null reminder becomes a default DailyReminder, matching the fallback in
        // updateSaveButton, so an unset reminder does not count as an edit. copy gives the view
        // model its own object, separate from the one on the stored user.
        viewModel.dailyReminder = viewModel.userRepository.getUser().dailyReminderPushNotificationOptIn?.copy() ?: DailyReminder()

        val typeface = TypefaceLoader.load(R.font.tenon_bold, this)
        binding.newsletterSwitch.typeface = typeface
        binding.notificationsSwitch.typeface = typeface

        binding.tvPushNotifications.isVisible = true
        binding.notificationsSwitch.isVisible = true
        binding.tvPushNotificationsDescription.isVisible = true
        binding.notificationSeparator.isVisible = true

        // The daily reminder section shows only when notification permission is granted and
        // getVariant(4) returns non-null; updateDailyReminderVisibility repeats this check.
        binding.llDailyReminder.isVisible = viewModel.isNotificationPermissionGranted(this) && viewModel.experimentManager.getVariant(4) != null

        // Sunday goes last when the week starts on Monday, first otherwise
        sundaySelector = DailyReminderSelectorView(this)
        if (java.util.Calendar.getInstance().firstDayOfWeek == java.util.Calendar.MONDAY) {
            // addView without an index appends Sunday after the layout's existing selectors, while
            // index 0 puts it ahead of them.
            binding.llWeekDays.addView(sundaySelector)
        } else {
            binding.llWeekDays.addView(sundaySelector, 0)
        }

        // Each selector gets a short and a full localized day name, that day's value from the view
        // model's copy, a two-letter code, and a listener that holds this activity.
        binding.mondaySelector.bind(getString(R.string.notification_settings_daily_reminder_short_weekday_monday), getString(R.string.notification_settings_daily_reminder_weekday_monday), viewModel.dailyReminder?.monday, "Mo", MondayChangeListener(this))
        binding.tuesdaySelector.bind(getString(R.string.notification_settings_daily_reminder_short_weekday_tuesday), getString(R.string.notification_settings_daily_reminder_weekday_tuesday), viewModel.dailyReminder?.tuesday, "Tu", TuesdayChangeListener(this))
        binding.wednesdaySelector.bind(getString(R.string.notification_settings_daily_reminder_short_weekday_wednesday), getString(R.string.notification_settings_daily_reminder_weekday_wednesday), viewModel.dailyReminder?.wednesday, "We", WednesdayChangeListener(this))
        binding.thursdaySelector.bind(getString(R.string.notification_settings_daily_reminder_short_weekday_thursday), getString(R.string.notification_settings_daily_reminder_weekday_thursday), viewModel.dailyReminder?.thursday, "Th", ThursdayChangeListener(this))
        binding.fridaySelector.bind(getString(R.string.notification_settings_daily_reminder_short_weekday_friday), getString(R.string.notification_settings_daily_reminder_weekday_friday), viewModel.dailyReminder?.friday, "Fr", FridayChangeListener(this))
        binding.saturdaySelector.bind(getString(R.string.notification_settings_daily_reminder_short_weekday_saturday), getString(R.string.notification_settings_daily_reminder_weekday_saturday), viewModel.dailyReminder?.saturday, "Sa", SaturdayChangeListener(this))
        sundaySelector.bind(getString(R.string.notification_settings_daily_reminder_short_weekday_sunday), getString(R.string.notification_settings_daily_reminder_weekday_sunday), viewModel.dailyReminder?.sunday, "Su", SundayChangeListener(this))

        // Runs after all seven selectors are bound, because it reads daySelected from them.
        updateSelectedDaysText()
        setupBaseViews()

        // Must be registered during onCreate, before the activity starts. The callback ignores
        // isGranted and re-reads the permission through updateDailyReminderVisibility, which also
        // resyncs the push switch.
        notificationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            updateDailyReminderVisibility()
        }
    }

    /**
     * Declared as a property so it exists before onCreate registers it. The toolbar back button
     * calls it directly, so both back paths share this logic.
     */
    val exitConfirmCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
        	// A disabled Save button means nothing differs from the stored user, so the screen
        	// closes without asking.
        	if (!binding.btnSave.isEnabled) {
            	closeScreen()
			} else {
				ErrorPopupBuilder(this@NotificationSettingsActivity).apply {
					setTitle(R.string.notification_settings_confirm_exit_alert_title)
					setDescription(R.string.notification_settings_confirm_exit_alert_description)
					setPositiveText(R.string.notification_settings_confirm_exit_alert_positive_btn)
					// Saves through saveChanges with true; the Save button passes false.
					setPositiveAction({
						this@NotificationSettingsActivity.launch { saveChanges(this@NotificationSettingsActivity, true) }
					});
					setNegativeText(R.string.notification_settings_confirm_exit_alert_negative_btn)
					// Leaves without saving, which discards the edits held in the view model.
					negativeAction = {
						closeScreen()
					}
					build()
				}
			}
        }
    }

    override fun onDestroy() {
        // Detaches the back callback from the dispatcher before the activity is destroyed.
        exitConfirmCallback.remove()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // On the first resume, refreshState sets the switches before the listeners below exist. On
        // later resumes, the listeners from the previous resume are still attached when it runs.
        refreshState()
        (binding.toolbar.backButton as ImageButton).setOnClickListener {
            exitConfirmCallback.handleOnBackPressed()
        }
        // Each toggle recomputes the Save state, so toggling twice returns the button to disabled
        // unless the reminder also changed.
        binding.newsletterSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.wantsNewsletter = isChecked
            updateSaveButton()
        }
        binding.notificationsSwitch.setOnCheckedChangeListener(PushNotificationSwitchListener(this))
        binding.btnSave.setOnClickListener {
            launch { saveChanges(this@NotificationSettingsActivity, false) }
        }
    }

    /** The Save button starts from the comparison with the stored user. */
    private fun setupBaseViews() = updateSaveButton()

    /**
     * Enabled when the newsletter choice or the daily reminder differs from the stored user, with
     * a null stored reminder compared as a default DailyReminder. Example: stored wantsNewsletter
     * is false and the switch is turned on, so the first comparison is true and Save is enabled;
     * turning it off again disables Save. The reminder comparison depends on DailyReminder's
     * equals.
     */
    fun updateSaveButton() {
        binding.btnSave.isEnabled = viewModel.userRepository.getUser().wantsNewsletter != viewModel.wantsNewsletter || (viewModel.userRepository.getUser().dailyReminderPushNotificationOptIn ?: DailyReminder()) != viewModel.dailyReminder
    }

    fun refreshState() {
        (binding.toolbar.title as TextView).setText(R.string.notification_settings_toolbar_title)
        // Catches a permission change made while the screen was away. Example: the cached flag is
        // true and the permission has since been revoked, so the flag becomes false and the event
        // is tracked with "Opt_Out".
        if (viewModel.wantsPushNotifications != viewModel.isNotificationPermissionGranted(this@NotificationSettingsActivity)) {
        	viewModel.wantsPushNotifications = viewModel.isNotificationPermissionGranted(this@NotificationSettingsActivity)
        	viewModel.analyticsTracker.trackEventWithProperty(AnalyticsEvent.ACTION_CHANGE_PUSH_OPTIN, "Answer", if (viewModel.isNotificationPermissionGranted(this@NotificationSettingsActivity)) "Opt-In" else "Opt_Out")
		}
        updateDailyReminderVisibility()
        binding.newsletterSwitch.isChecked = viewModel.wantsNewsletter
        // A separate check: it compares the permission with the stored user's push flag and
        // reports any mismatch to analytics. It then writes the permission into the stored user
        // whether or not they differed.
        val permissionGranted = viewModel.isNotificationPermissionGranted(baseContext)
        if (permissionGranted != viewModel.userRepository.getUser().wantsPushNotifications()) {
            viewModel.analyticsTracker.setPushOptIn(permissionGranted)
        }
        viewModel.userRepository.getUser().setWantsPushNotifications(permissionGranted)
    }

    fun updateSelectedDaysText() {
        val selectedDays = mutableListOf<String>()
        // descendants walks every view under llWeekDays, including nested ones, in layout order.
        // That order puts Sunday first or last, depending on where onCreate placed it.
        binding.llWeekDays.descendants.forEach { child ->
            if (child is DailyReminderSelectorView && child.daySelected) {
                selectedDays.add(child.name)
            }
        }

        // When all seven are selected, the localized every-day text replaces the list; otherwise
        // the names are joined, so two selected views named X and Y give "X, Y". With none
        // selected, the label is hidden.
        if (selectedDays.isNotNullOrEmpty()) {
            binding.tvDaysSelected.text = if (selectedDays.count() == 7) {
                getString(R.string.notification_settings_daily_reminder_every_day)
            } else {
                selectedDays.joinToString(", ")
            }
            binding.tvDaysSelected.isVisible = true
        } else {
            binding.tvDaysSelected.isVisible = false
        }
    }

    fun updateDailyReminderVisibility() {
        val permissionGranted = viewModel.isNotificationPermissionGranted(this)
        // The push switch mirrors the real permission here, not the view model's flag.
        binding.notificationsSwitch.isChecked = permissionGranted
        binding.llDailyReminder.isVisible = viewModel.isNotificationPermissionGranted(this) && viewModel.experimentManager.getVariant(4) != null
    }

    companion object {
        /**
         * Takes the activity as a parameter so it can be called without an instance. Nothing is
         * tracked unless the reminder differs from the stored one, with null compared as a default
         * DailyReminder. It sends each selected view's trackingName and their count, so two
         * selected days give a Days list of two entries and a Count of 2.
         */
        fun trackReminderChanges(activity: NotificationSettingsActivity) {
            if ((activity.viewModel.userRepository.getUser().dailyReminderPushNotificationOptIn ?: DailyReminder()) != activity.viewModel.dailyReminder) {
                val selectedDays: MutableList<String> = mutableListOf()

                activity.binding.llWeekDays.descendants.forEach { child ->
                    if (child is DailyReminderSelectorView && child.daySelected) {
                        selectedDays.add(child.trackingName)
                    }
                }

                activity.viewModel.analyticsTracker.trackEventWithProperties(
                    AnalyticsEvent.ACTION_SAVE_REMINDER_CHANGES, mapOf(
                        "Days" to selectedDays,
                        "Count" to selectedDays.count()
                    )
                )
            }
        }
    }
}
