/*
 * Checks that a browsable share link to an item resolves through the manifest's filters to the
 * deep-link activity and ends on the item screen showing the item.
 */
package com.app.tgtg.activities.deeplink

import android.content.Intent
import android.net.Uri
import com.app.tgtg.TestMainApplication
import com.app.tgtg.activities.itemview.ItemViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.app.tgtg.logInReturning
import com.app.tgtg.texts
import com.app.tgtg.until

@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {

    @Test
    fun anItemLinkOpensTheItemScreen() {
        val app = RuntimeEnvironment.getApplication() as TestMainApplication
        app.logInReturning("lin@example.com")
        // The link as a browser hands it on: Android picks the activity from the manifest's filters.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://share.example/item/1001")).addCategory(Intent.CATEGORY_BROWSABLE)
        // resolveActivity uses the manifest's intent filters, as the system would for a browser's
        // link; the !! fails the test when no activity matches.
        val target = app.packageManager.resolveActivity(link, 0)!!.activityInfo
        assertEquals(TrackDeepLinkActivity::class.java.name, target.name)
        // setClassName makes the link explicit for the activity the filters chose, so follow
        // starts exactly that activity.
        val screen = app.follow(link.setClassName(target.packageName, target.name))
        // The class name is the failure message, so a wrong screen is named in the report.
        assertTrue(screen.javaClass.name, screen is ItemViewActivity)
        until(50) { "Bread bag" in texts(screen.window.decorView) }
    }
}
