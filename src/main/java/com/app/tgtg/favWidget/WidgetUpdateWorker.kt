/*
 * Runs as the periodic job queued by the favourites widget providers and turns each run into a
 * standard widget update broadcast. The "type" input picks the target provider, and every widget
 * id of that provider goes into the intent, so its onUpdate redraws them all.
 */
package com.app.tgtg.favWidget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters

class WidgetUpdateWorker(private val appContext: Context, workerParams: WorkerParameters)
    : CoroutineWorker(appContext, workerParams) {
    override suspend fun doWork(): Result {

        if (this.inputData.getString("type") == null) return Result.failure()

        var intentClass: Class<*>
        // Only "largeWidget" selects the large provider; any other non-null string, such as
        // "smallWidget", falls through to the small one.
        if(this.inputData.getString("type") == "largeWidget"){
            intentClass = FavouritesLargeWidget::class.java
        } else {
            intentClass = FavouritesSmallWidget::class.java
        }

        val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, appContext, intentClass)
        val ids: IntArray = AppWidgetManager.getInstance(appContext).getAppWidgetIds(ComponentName(appContext, intentClass))
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
        appContext.sendBroadcast(intent)
        // Success means the broadcast was sent, not that the widgets finished redrawing.
        return Result.success()
    }
}
