package com.app.tgtg.tasks

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.settings.UserDataManager
import com.app.tgtg.R
import com.app.tgtg.model.remote.order.OrderState
import orders.OrderRepository
import java.util.concurrent.TimeUnit

/**
 * Fetches the user's active orders and, for each one the server marks unredeemed, posts a
 * reminder asking whether it was collected; the tap opens the app, where the order screen asks.
 * The repository is set by UnredeemedJobInjector before the work runs.
 */
class CheckIfUnredeemedJob(private val appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    lateinit var repository: OrderRepository

    override suspend fun doWork(): Result {
        if (!UserDataManager.isLoggedIn()) return Result.success()
        val active = try {
            repository.fetchActiveAndChangedOrders().first
        } catch (e: Exception) {
            return Result.retry()
        }
        val notifications = NotificationManagerCompat.from(appContext)
        if (!notifications.areNotificationsEnabled()) return Result.success()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notifications.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, appContext.getString(R.string.order_status_unredeemed_popup_title), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val launch = appContext.packageManager.getLaunchIntentForPackage(appContext.packageName)
        for (order in active.filter { it.state == OrderState.UNREDEEMED }) {
            val tap = launch?.let { PendingIntent.getActivity(appContext, order.orderId.hashCode(), it, PendingIntent.FLAG_IMMUTABLE) }
            val notification = NotificationCompat.Builder(appContext, CHANNEL_ID)
                .setSmallIcon(R.drawable.system_icon_order_status_unredeemed)
                .setContentTitle(appContext.getString(R.string.order_status_unredeemed_popup_title))
                .setContentText(appContext.getString(R.string.order_status_unredeemed_popup_content))
                .setContentIntent(tap)
                .setAutoCancel(true)
                .build()
            try {
                notifications.notify(order.orderId, NOTIFICATION_ID, notification)
            } catch (e: SecurityException) {
                // Posting needs the notification permission, which the user may have withdrawn.
                return Result.success()
            }
        }
        return Result.success()
    }

    companion object {
        const val CHANNEL_ID = "unredeemed_orders"
        const val NOTIFICATION_ID = 1

        /** Runs the check once a day; scheduling again keeps the running schedule. */
        fun schedule(context: Context) {
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                "CheckIfUnredeemedJob",
                ExistingPeriodicWorkPolicy.KEEP,
                PeriodicWorkRequestBuilder<CheckIfUnredeemedJob>(1, TimeUnit.DAYS).build()
            )
        }
    }
}
