package com.app.tgtg

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.concurrent.TimeUnit

/** The device is online: the screens check this before they load or open pages. */
fun TestMainApplication.goOnline() {
    val connectivity = getSystemService(ConnectivityManager::class.java)
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
}

/** Taps the view of [id], then follows the activity the tap started. */
fun Activity.clickTo(id: Int): Activity {
    click(findViewById(id))
    return (application as TestMainApplication).follow(shadowOf(this).nextStartedActivity)
}

/** A tap, a second after the last, as the app's click throttle lets through. */
fun click(view: View) {
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    view.performClick()
    ShadowLooper.idleMainLooper()
}

/** Waits for [done] while the main looper runs, [tries] times 20 ms at the most. */
fun until(tries: Int = 100, done: () -> Boolean) {
    repeat(tries) { if (done()) return; ShadowLooper.idleMainLooper(); Thread.sleep(20) }
    assertTrue("timed out", done())
}
