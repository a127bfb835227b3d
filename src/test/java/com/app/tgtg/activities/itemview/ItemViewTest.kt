package com.app.tgtg.activities.itemview

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.analytics.ImpressionContextType
import app.di.ApplicationComponent
import app.navigation.Navigator
import app.prefs.PrefsStore
import app.settings.ImpressionRepository
import com.app.tgtg.TestMainApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Job 15: an item opened as the app opens it shows its offer, is tracked, and turns favourite and shares. */
@RunWith(RobolectricTestRunner::class)
class ItemViewTest {

    @Test
    fun anOpenedItemShowsItsOfferIsTrackedAndCanBeFavouredAndShared() {
        val app = RuntimeEnvironment.getApplication() as TestMainApplication
        app.logIn("ivy@example.com")
        PrefsStore.userSettings.edit().putBoolean("isTrackingSettingsSaved", true).apply()
        val main = app.start()
        Navigator.openItem(main, "1001", enterFrom = "DISCOVER", openedFrom = "Screen_Discover")
        val screen = app.follow(shadowOf(main).nextStartedActivity) as ItemViewActivity
        waitUntil { texts(screen).any { "Bread bag" in it } }
        val shown = texts(screen)
        println("Item view: $shown")
        assertTrue(shown.toString(), shown.any { "Corner Bakery" in it })
        assertTrue(shown.toString(), shown.any { "3.99" in it || "3,99" in it })

        screen.binding.favoriteIcon.performClick()
        val user = app.server.state.userByEmail("ivy@example.com")!!
        waitUntil { "1001" in user.favourites }
        assertTrue(user.favourites.toString(), "1001" in user.favourites)

        screen.binding.favoriteButton.performClick()
        val share = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val sent = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(sent, sent.contains("1001"))

        val impressions = (app.generatedComponent() as ApplicationComponent).get(ImpressionRepository::class.java)
        waitUntil { runBlocking { impressions.getImpressions(50) }.any { it.itemId == "1001" } || app.server.state.trackingEvents.isNotEmpty() }
        val stored = runBlocking { impressions.getImpressions(50) }
        assertTrue(stored.toString() + app.server.state.trackingEvents,
            stored.any { it.itemId == "1001" && it.contextType == ImpressionContextType.DETAIL } ||
                app.server.state.trackingEvents.toString().contains("\"1001\""))
    }

    private fun waitUntil(done: () -> Boolean) {
        repeat(100) { if (done()) return; ShadowLooper.idleMainLooper(); Thread.sleep(30) }
    }

    private fun texts(activity: Activity): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            (v as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }?.let(out::add)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }
}
