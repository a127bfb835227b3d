package com.app.tgtg

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.auth3.ActivityLauncher
import app.discover3.DiscoverFragment
import app.main.MainNavigator
import app.settings.UserDataManager
import com.app.tgtg.activities.locationpicker.LocationPickerActivity
import com.app.tgtg.activities.login.LoginActivity
import com.app.tgtg.activities.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import app.prefs.PrefsStore
import java.io.File

/**
 * The start: the Application from the manifest, then the launcher activity from its MAIN/LAUNCHER
 * intent, following the activities it starts. With -Dstart.print=true it prints what the screen
 * shows (and writes target/start-<activity>.png where native graphics load).
 */
@RunWith(RobolectricTestRunner::class)
class ProgramStartTest {

    private val app = RuntimeEnvironment.getApplication() as TestMainApplication

    @Test
    fun aLoggedOutStartLandsOnTheLogInScreen() {
        UserDataManager.clearSessionData()
        val activity = shown(app.start())
        assertTrue(activity.javaClass.name, activity is LoginActivity)
    }

    /** The feed too, with its buckets and their cards. */
    @Test
    fun aLoggedInStartLandsOnTheDiscoverTabFilledFromTheServer() {
        val main = app.startInAmsterdam("kim@example.com")
        val nearby = waitFor(250) { main.nearby() }
        waitFor(250) { texts(nearby).toString().takeIf { "Corner Bakery" in it } }
        assertTrue(main.getTabFragment(ActivityLauncher.Destination.DISCOVER) is DiscoverFragment)
        assertTrue("Something went wrong" !in texts(main.window.decorView).toString())
        shown(main)
    }

    @Test
    fun aLoggedInStartWithNoLocationChosenOffersTheLocationPicker() {
        app.logInReturning("kim@example.com")
        MainNavigator.initialTab = ActivityLauncher.Destination.DISCOVER // a new process
        val activity = shown(app.start())
        assertTrue(activity.javaClass.name, activity is MainActivity)
        val discover = (activity as MainActivity).getTabFragment(ActivityLauncher.Destination.DISCOVER) as DiscoverFragment
        click(discover.binding.errorView.actionButton)
        assertEquals(LocationPickerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** A notification that names the favourites as its destination opens the main screen on that tab. */
    @Test
    fun aStartFromANotificationForTheFavouritesOpensTheFavouritesTab() {
        app.logInReturning("fay@example.com")
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.putExtra("destination", "favourites")
        val activity = app.follow(launch)
        assertTrue(activity.javaClass.name, activity is MainActivity)
        assertTrue((activity as MainActivity).getTabFragment(ActivityLauncher.Destination.FAVORITES).isVisible)
    }

    /** The impressions timer ticks at once when the Application's injection builds it; no thread may fail on it. */
    @Test
    @Config(application = NewProcessApplication::class)
    fun aStartFromTheLauncherRaisesNoUncaughtExceptionOnAnyThread() {
        val uncaught = (app as NewProcessApplication).uncaught
        try {
            app.start()
            Thread.sleep(1_000) // the first tick's send, launched on the shared IO scope
            assertEquals(emptyList<Throwable>(), uncaught.toList())
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(null)
        }
    }

    private fun shown(activity: Activity): Activity {
        if (System.getProperty("start.print") == "true") show(activity)
        return activity
    }

    private fun show(activity: Activity) {
        val root = activity.window.decorView
        println("Screen: " + activity.javaClass.name)
        fun walk(v: View, depth: Int) {
            if (v.visibility != View.VISIBLE) return
            val text = (v as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
            println("  ".repeat(depth) + v.javaClass.simpleName + (text?.let { " \"$it\"" } ?: ""))
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i), depth + 1)
        }
        walk(root, 0)
        try {
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val png = File(System.getProperty("start.png", "target") + "/start-" + activity.javaClass.simpleName + ".png").apply { parentFile?.mkdirs() }
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Picture: " + png)
        } catch (e: Throwable) {
            println("No picture: " + e)
        }
    }
}

/** The program in a new process: nothing assigned or read yet, and each uncaught exception of any thread kept. */
class NewProcessApplication : TestMainApplication() {
    val uncaught: MutableList<Throwable> = java.util.Collections.synchronizedList(mutableListOf())

    override fun onCreate() {
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught += e }
        for (name in listOf("settings", "userSettings", "appSettings")) {
            PrefsStore::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        UserDataManager.refreshToken = null
        super.onCreate()
    }
}
