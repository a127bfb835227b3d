package com.app.tgtg

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration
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

fun until(done: () -> Boolean) {
    repeat(100) { if (done()) return; ShadowLooper.idleMainLooper(); Thread.sleep(20) }
    assertTrue("timed out", done())
}

/** Waits for [done], the window of [screen] laid out at a phone's size and the clock moving on, as between frames. */
fun waitFor(screen: Activity, done: () -> Boolean) {
    fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
    fun shown(v: View): String = when {
        v.visibility != View.VISIBLE -> ""
        v is TextView -> v.text.toString() + " | "
        v is ViewGroup -> (0 until v.childCount).joinToString("") { shown(v.getChildAt(it)) }
        else -> ""
    }
    repeat(100) {
        screen.window.decorView.apply { measure(exactly(1080), exactly(1920)); layout(0, 0, 1080, 1920) }
        if (done()) return
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        Thread.sleep(20)
    }
    assertTrue("timed out on: " + shown(screen.window.decorView), done())
}
