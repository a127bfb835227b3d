package com.app.tgtg.activities.deeplink

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.app.tgtg.TestMainApplication
import com.app.tgtg.activities.itemview.ItemViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import com.app.tgtg.logInReturning

@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {

    @Test
    fun anItemLinkOpensTheItemScreen() {
        val app = RuntimeEnvironment.getApplication() as TestMainApplication
        app.logInReturning("lin@example.com")
        // The link as a browser hands it on: Android picks the activity from the manifest's filters.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://share.example/item/1001")).addCategory(Intent.CATEGORY_BROWSABLE)
        val target = app.packageManager.resolveActivity(link, 0)!!.activityInfo
        assertEquals(TrackDeepLinkActivity::class.java.name, target.name)
        val screen = app.follow(link.setClassName(target.packageName, target.name))
        assertTrue(screen.javaClass.name, screen is ItemViewActivity)
        repeat(50) { if ("Bread bag" !in texts(screen)) { ShadowLooper.idleMainLooper(); Thread.sleep(20) } }
        assertTrue(texts(screen).toString(), "Bread bag" in texts(screen))
    }

    private fun texts(activity: Activity): List<String> {
        val found = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            (v as? TextView)?.text?.toString()?.let { found.add(it) }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return found
    }
}
