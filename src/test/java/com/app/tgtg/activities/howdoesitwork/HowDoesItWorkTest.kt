package com.app.tgtg.activities.howdoesitwork

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.app.tgtg.R
import com.app.tgtg.TestMainApplication
import com.app.tgtg.activities.deeplink.TrackDeepLinkActivity
import com.app.tgtg.activities.locationpicker.LocationPickerActivity
import com.app.tgtg.activities.login.optin.OptInActivity
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.click
import com.app.tgtg.until
import optin.OptInMode
import org.junit.Assert.assertTrue
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import com.app.tgtg.logInReturning

@RunWith(RobolectricTestRunner::class)
class HowDoesItWorkTest {

    @Test
    fun theHowItWorksLinkShowsTheStepsAndItsButtonLeadsToDiscover() {
        val app = RuntimeEnvironment.getApplication() as TestMainApplication
        app.logInReturning("ole@example.com")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://share.example/how-it-works")).setClass(app, TrackDeepLinkActivity::class.java)
        val hiw = app.follow(link) as HowDoesItWorkActivity
        assertEquals(hiw.getString(R.string.how_does_it_work_title), hiw.findViewById<TextView>(R.id.toolbarTitle).text.toString())

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        hiw.findViewById<TextView>(R.id.btnPositive).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(MainActivity::class.java.name, shadowOf(hiw).nextStartedActivity.component!!.className)
    }

    /** Job 8, the intro after a sign-up: the opt-in leads to "how it works", whose button leads to the location picker. */
    @Test
    fun afterASignUpHowItWorksLeadsToTheLocationPicker() {
        val app = RuntimeEnvironment.getApplication() as TestMainApplication
        app.logIn("sif@example.com")
        // As the start opens it after a sign-up in an opt-in country.
        val optIn = app.follow(Intent(app, OptInActivity::class.java)
            .putExtra("OPT_IN_TYPE", "newsletter").putExtra("OPT_IN_CONTEXT", OptInMode.SIGNUP)) as OptInActivity
        click(optIn.binding!!.positiveButton)
        var next: Intent? = null
        until { shadowOf(optIn).nextStartedActivity?.also { next = it } != null }
        val hiw = app.follow(next!!) as HowDoesItWorkActivity
        assertEquals(hiw.getString(R.string.how_does_it_work_after_signup_title), hiw.findViewById<TextView>(R.id.toolbarTitle).text.toString())

        click(hiw.findViewById(R.id.btnPositive))
        val picker = shadowOf(hiw).nextStartedActivity
        assertEquals(LocationPickerActivity::class.java.name, picker.component!!.className)
        assertTrue(picker.getBooleanExtra("IS_ONBOARDING", false))
    }
}
