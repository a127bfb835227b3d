/*
 * Drives the small favourites home-screen widget in the same way as FavouritesLargeWidget, but
 * with the unique work name and worker type "smallWidget". While any instance exists, an hourly
 * WidgetUpdateWorker sends ACTION_APPWIDGET_UPDATE back to this provider, and super.onReceive
 * turns that into onUpdate. onUpdate pulls the favourites state in the background and writes it to
 * each widget id. The custom retry, account and content actions log a reason, adjust preferences
 * where needed and ask for a refresh.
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

class FavouritesSmallWidget : AppWidgetProvider() {
    override fun onDisabled(context: Context) {
        EventTracker.logEvent(AnalyticsEvent.ACTION_WIDGET_DISABLED)
        // Cancelling by "smallWidget" only stops the job enqueued in onEnabled if both names stay
        // identical.
        WorkManager.getInstance(context).cancelUniqueWork("smallWidget")
    }

    override fun onEnabled(context: Context) {
        EventTracker.logEvent(AnalyticsEvent.ACTION_WIDGET_ENABLED)
        // Refresh the widget once an hour
        val updateWidgetWorkRequest : PeriodicWorkRequest.Builder = PeriodicWorkRequest.Builder(WidgetUpdateWorker::class.java, 1, TimeUnit.HOURS)
        val data: Data.Builder = Data.Builder()
        // Only the exact string "largeWidget" makes the worker target the large provider, so any
        // other value, including this one, routes its broadcast here.
        data.putString("type", "smallWidget")
        updateWidgetWorkRequest.setInputData(data.build())
        // With KEEP, a second onEnabled while the job exists keeps the original schedule instead
        // of queuing a duplicate.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            "smallWidget",
            ExistingPeriodicWorkPolicy.KEEP,
            updateWidgetWorkRequest.build())
    }


    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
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
                // The default is the current user's business status, used only while nothing is
                // stored. For example, a customer account with no stored value flips to true on
                // the first press.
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
        // onUpdate returns immediately while this coroutine fetches on the IO dispatcher in a
        // scope that nothing cancels. One fetched state serves every widget id.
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
                // The error is logged instead of propagating, so an exception from the fetch or
                // from any single update leaves the later ids unchanged.
                Logger.error(ex)
            }
        }
    }
}
