package com.app.tgtg.activities.howdoesitwork

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.app.tgtg.R
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.app.tgtg.TestMainApplication
import com.app.tgtg.all
import com.app.tgtg.activities.deeplink.TrackDeepLinkActivity
import com.app.tgtg.activities.locationpicker.LocationPickerActivity
import com.app.tgtg.activities.login.optin.OptInActivity
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.click
import com.app.tgtg.until
import com.app.tgtg.untilShown
import optin.OptInMode
import org.junit.Assert.assertTrue
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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

        click(readToTheEnd(hiw))

        assertEquals(MainActivity::class.java.name, shadowOf(hiw).nextStartedActivity.component!!.className)
    }

    /** The intro after a sign-up: the opt-in leads to "how it works", whose button leads to the location picker. */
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

        click(readToTheEnd(hiw))
        val picker = shadowOf(hiw).nextStartedActivity
        assertEquals(LocationPickerActivity::class.java.name, picker.component!!.className)
        assertTrue(picker.getBooleanExtra("IS_ONBOARDING", false))
    }

    /**
     * Waits, as a user reads on, until the steps have been revealed down to the button under the last one. The host
     * here never shows the window (Robolectric adds it without the system's app-visible flag, and drawing it would
     * be slow), so what a shown window does is done here: each step's line animation, which Lottie plays only in a
     * shown window, runs to its end, and the scroll changes that a drawn window dispatches reach the screen's listener.
     */
    private fun readToTheEnd(hiw: HowDoesItWorkActivity): View {
        val button = hiw.findViewById<View>(R.id.btnPositive)
        hiw.untilShown {
            hiw.window.decorView.all(LottieAnimationView::class.java).filter { it.composition != null && it.progress < 1f }
                .forEach { it.progress = 1f; (it.drawable as LottieDrawable).endAnimation() }
            hiw.scrollListener.onScrollChanged()
            button.isShown
        }
        return button
    }
}
