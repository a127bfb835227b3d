package com.app.tgtg.activities.howdoesitwork

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import app.prefs.PrefsStore
import com.app.tgtg.R
import com.app.tgtg.TestMainApplication
import com.app.tgtg.activities.deeplink.TrackDeepLinkActivity
import com.app.tgtg.activities.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HowDoesItWorkTest {

    @Test
    fun theHowItWorksLinkShowsTheStepsAndItsButtonLeadsToDiscover() {
        val app = RuntimeEnvironment.getApplication() as TestMainApplication
        app.logIn("ole@example.com")
        PrefsStore.userSettings.edit().putBoolean("isTrackingSettingsSaved", true).apply()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://share.example/how-it-works")).setClass(app, TrackDeepLinkActivity::class.java)
        val hiw = app.follow(link) as HowDoesItWorkActivity
        assertEquals(hiw.getString(R.string.how_does_it_work_title), hiw.findViewById<TextView>(R.id.toolbarTitle).text.toString())

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        hiw.findViewById<TextView>(R.id.btnPositive).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(MainActivity::class.java.name, shadowOf(hiw).nextStartedActivity.component!!.className)
    }
}
