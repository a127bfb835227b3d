/*
 * Drives the large favourites home-screen widget. onEnabled schedules an hourly WidgetUpdateWorker
 * under the unique name "largeWidget", and onDisabled cancels that work by the same name. Each run
 * of the worker broadcasts ACTION_APPWIDGET_UPDATE back here, and super.onReceive routes it to
 * onUpdate, which loads the favourites state in the background and draws it into every widget id.
 * Three custom intent actions each log a reason and request a refresh; the account action also
 * flips a stored preference first.
 */
package com.app.tgtg.favWidget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import widgetui.WidgetUpdater
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.widget.FavouriteWidgetRepository
import app.prefs.PrefsStore
import app.settings.UserDataManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.analytics.AnalyticsEvent
import app.analytics.EventTracker
import logging.Logger
import app.navigation.ItemViewWidgetHelper
import java.util.concurrent.TimeUnit

class FavouritesLargeWidget : AppWidgetProvider() {
    override fun onDisabled(context: Context) {
        EventTracker.logEvent(AnalyticsEvent.ACTION_WIDGET_DISABLED)
        // The name must match the one passed to enqueueUniquePeriodicWork in onEnabled, or the
        // hourly job keeps running after the last widget is removed.
        WorkManager.getInstance(context).cancelUniqueWork("largeWidget")
    }

    override fun onEnabled(context: Context) {
        EventTracker.logEvent(AnalyticsEvent.ACTION_WIDGET_ENABLED)
        // Refresh the widget once an hour
        val updateWidgetWorkRequest : PeriodicWorkRequest.Builder = PeriodicWorkRequest.Builder(WidgetUpdateWorker::class.java, 1, TimeUnit.HOURS)
        val data: Data.Builder = Data.Builder()
        // WidgetUpdateWorker reads this value to choose which provider to broadcast to; any value
        // other than "largeWidget" would target the small widget instead.
        data.putString("type", "largeWidget")
        updateWidgetWorkRequest.setInputData(data.build())
        // KEEP leaves an already scheduled job with this name untouched, so enabling again neither
        // resets the hourly timer nor queues a second job.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            "largeWidget",
            ExistingPeriodicWorkPolicy.KEEP,
            updateWidgetWorkRequest.build())
    }


    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        Logger.info("Worker recived")
        when (intent?.action) {
            "ACTION_REFRESH" -> {
                EventTracker.logEventWithValue(
                    AnalyticsEvent.ACTION_REFRESH_WIDGET,
                    "Reason",
                    "Retry"
                )
                ItemViewWidgetHelper.refreshWidgets(context)
            }

            "ACTION_CUSTOMER_ACCOUNT" -> {
                // Toggle between business and customer account mode
                val isBusinessMode =
                    !PrefsStore.settings.getBoolean("isBusinessMode", UserDataManager.current().isBusiness)
                // Until the flag is first written, it falls back to the current user's business
                // status, so the first toggle inverts that: a business user with no stored value
                // gets false.
                PrefsStore.settings.edit().putBoolean("isBusinessMode", isBusinessMode).apply()
                EventTracker.logEventWithValue(
                    AnalyticsEvent.ACTION_REFRESH_WIDGET,
                    "Reason",
                    "Customer_Account"
                )
                ItemViewWidgetHelper.refreshWidgets(context)
            }

            "ACTION_CONTENT_REFRESH" -> {
                EventTracker.logEventWithValue(
                    AnalyticsEvent.ACTION_REFRESH_WIDGET,
                    "Reason",
                    "Update"
                )
                PrefsStore.setFavouriteWidgetRefreshed(true)
                ItemViewWidgetHelper.refreshWidgets(context)
            }
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // The work runs in a fresh IO scope, so onUpdate returns at once, and that scope is not
        // tied to the provider's lifecycle. The favourites state is fetched once and the same
        // value is reused for every id.
        CoroutineScope(Dispatchers.IO).launch {

            try {
                val favouriteWidgetState =
                    FavouriteWidgetRepository.getFavouriteWidgetInfo(context)
                appWidgetIds.forEach { widgetId ->
                    WidgetUpdater.updateWidget(
                        context,
                        appWidgetManager,
                        widgetId,
                        favouriteWidgetState
                    )
                }
            } catch (ex : Exception){
                // A failure in the fetch or in one widget's update is logged and ends the loop, so
                // the remaining ids keep their old content.
                Logger.error(ex)
            }
        }
    }
}
