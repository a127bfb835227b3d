package com.app.tgtg.tasks

import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import app.prefs.PrefsStore
import app.settings.UserDataManager
import com.app.tgtg.R
import com.app.tgtg.TestMainApplication
import com.app.tgtg.activities.deeplink.TrackDeepLinkActivity
import com.app.tgtg.favWidget.FavouritesSmallWidget
import com.app.tgtg.goOnline
import com.app.tgtg.paidOrder
import com.app.tgtg.pickupFromNow
import com.app.tgtg.model.remote.item.requests.SetFavoriteRequest
import com.app.tgtg.until
import com.app.tgtg.waitFor
import kotlinx.coroutines.runBlocking
import network.ApiClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration
import java.time.Instant
import com.app.tgtg.logInReturning

/** The favourites widget, the push token, the foreground refresh, impressions and the unredeemed-order reminder. */
@RunWith(RobolectricTestRunner::class)
class BackgroundJobsTest {
    private val app = RuntimeEnvironment.getApplication() as TestMainApplication

    @Test
    fun theFavouritesWidgetShowsTheFavouritesAndDrawsThemFromItsCacheOffline() {
        app.logIn("widget@example.com")
        app.goOnline()
        runBlocking { ApiClient.instance!!.remoteApi.setFavorite("1001", SetFavoriteRequest(true)) }
        val store = synchronized(app.server.state) { app.server.state.run { storeOf(items.getValue("1001")).name } }
        val widgets = shadowOf(AppWidgetManager.getInstance(app)).apply { setAlwaysRecreateViewsDuringUpdate(true) }
        val id = widgets.createWidget(FavouritesSmallWidget::class.java, R.layout.widget_favourites)
        val shownStore = { widgets.getViewFor(id).findViewById<TextView>(R.id.widget_item_store)?.text?.toString().orEmpty() }
        until { shownStore().startsWith(store) }

        // Offline, the refresh button's broadcast draws the favourites last fetched.
        val drawn = widgets.getViewFor(id)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        app.sendBroadcast(Intent(app, FavouritesSmallWidget::class.java).setAction("ACTION_REFRESH"))
        until { widgets.getViewFor(id) !== drawn }
        assertEquals(true, shownStore().startsWith(store))
        assertEquals(View.GONE, widgets.getViewFor(id).findViewById<View>(R.id.widget_message).visibility)
    }

    @Test
    fun aPaidOrderPastItsPickupWindowBringsTheUnredeemedReminder() {
        app.logInReturning("unredeemed@example.com")
        val orderId = app.paidOrder()
        // Its pickup ended a minute ago: still within the quarter of an hour in which it can be swiped.
        app.pickupFromNow(orderId, Duration.ofHours(-1), Duration.ofMinutes(-1))

        // The main screen schedules the daily check, which WorkManager runs at once the first time.
        app.start()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        until(500) { notifications.allNotifications.any { it.channelId == CheckIfUnredeemedJob.CHANNEL_ID } }
        val reminder = notifications.allNotifications.single { it.channelId == CheckIfUnredeemedJob.CHANNEL_ID }
        assertEquals(app.getString(R.string.order_status_unredeemed_popup_title), reminder.extras.getString("android.title"))
    }

    @Test
    fun theMainScreensCheckSavesThisInstallationsPushTokenOnce() {
        app.logInReturning("push@example.com")
        val user = synchronized(app.server.state) { app.server.state.users.values.single { it.email == "push@example.com" } }
        app.start()
        until { synchronized(app.server.state) { user.pushTokens.isNotEmpty() } }
        val token = synchronized(app.server.state) { user.pushTokens.single().also { user.pushTokens.clear() } }
        // The device stores it once the answer comes back, a moment after the stand-in holds it.
        assertEquals(token, waitFor { PrefsStore.appsettings.getString("pushToken", null) })

        // The next start's check finds the same token already sent.
        app.start()
        repeat(50) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        assertEquals(0, synchronized(app.server.state) { user.pushTokens.size })
    }

    @Test
    fun returningToTheForegroundSendsTheDaysHeartbeatAndRefreshesTheUserAndItsPushOptIn() {
        app.logIn("foreground@example.com")
        val user = synchronized(app.server.state) { app.server.state.users.values.single { it.email == "foreground@example.com" } }
        synchronized(app.server.state) { user.name = "Renamed"; user.pushNotifications = true }
        // Notifications are turned off in the device's settings while the app is away.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        // The device's clock shows today's date, which Robolectric's starts in 1970.
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli())
        // The system moves the process to the background and back.
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        until { sent("HEARTBEAT") && UserDataManager.getUser().name == "Renamed" }
        assertEquals(false, synchronized(app.server.state) { user.pushNotifications })
        // Back in the background, so that the next test's Application starts without a foreground.
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    @Test
    fun anItemsImpressionIsStoredThenSentInTheNextBatch() {
        app.logInReturning("impressions@example.com")
        app.follow(Intent(Intent.ACTION_VIEW, Uri.parse("https://share.example/item/1004"), app, TrackDeepLinkActivity::class.java))
        // Batches leave every 20 seconds.
        until(1500) { sent("IMPRESSION", "\"item_id\":\"1004\"") }
    }

    private fun sent(action: String, detail: String = "") = synchronized(app.server.state) {
        app.server.state.trackingEvents.any { "\"action\":\"$action\"" in it.toString() && detail in it.toString() }
    }
}
