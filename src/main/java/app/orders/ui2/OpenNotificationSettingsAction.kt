/*
 * Sends the user to this app's system notification settings, starting the screen from the card's
 * activity, then logs an analytics event for the action.
 */
package app.orders.ui2

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import app.analytics.AnalyticsEvent
import app.analytics.EventTracker

class OpenNotificationSettingsAction(private val card: OrderReminderCard) : () -> Unit {
    override fun invoke() {
        Intent().apply {
            action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            // The legacy app_package and app_uid extras sit beside EXTRA_APP_PACKAGE, so both
            // older and newer Android versions open the page for this app.
            putExtra("app_package", card.context.packageName)
            putExtra("app_uid", card.context.applicationInfo.uid)
            putExtra(Settings.EXTRA_APP_PACKAGE, card.context.packageName)
        }.also {
            (card.context as Activity).startActivity(it)
        }
        EventTracker.instance.logEvent2(AnalyticsEvent.ACTION_ORDER_NOTIFICATION_SETTINGS)
    }
}
