package com.app.tgtg

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.settings.UserDataManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The start: the Application from the manifest, then the launcher activity from its MAIN/LAUNCHER
 * intent, following the activities it starts. With -Dstart.print=true it prints what the screen
 * shows (and writes target/start.png where native graphics load).
 */
@RunWith(RobolectricTestRunner::class)
class ProgramStartTest {

    @Test
    fun theLauncherActivityRoutesANewUserToTheLogInScreen() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MainApplication)
        UserDataManager.clearSessionData()
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var activity: Activity? = null
        while (intent != null) {
            activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            ShadowLooper.idleMainLooper()
            intent = shadowOf(activity).nextStartedActivity
        }
        if (System.getProperty("start.print") == "true") show(activity!!)
        assertTrue(activity!!.javaClass.name, activity.javaClass.simpleName == "LoginActivity")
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
            val png = File(System.getProperty("start.png", "target/start.png")).apply { parentFile?.mkdirs() }
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Picture: " + png)
        } catch (e: Throwable) {
            println("No picture: " + e)
        }
    }
}
