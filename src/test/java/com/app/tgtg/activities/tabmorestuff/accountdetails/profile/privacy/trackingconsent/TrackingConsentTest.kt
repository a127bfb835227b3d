package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent

import app.cookies.CookiesDialogFragment
import app.prefs.PrefsStore
import com.app.tgtg.TestMainApplication
import com.app.tgtg.activities.login.SplashActivity
import com.app.tgtg.activities.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class TrackingConsentTest {

    @Test
    fun acceptingEverythingAtTheFirstStartKeepsTheChoiceAndOpensTheMainScreen() {
        val app = RuntimeEnvironment.getApplication() as TestMainApplication
        app.logIn("ida@example.com")
        val splash = app.start() as SplashActivity
        val prompt = splash.supportFragmentManager.findFragmentByTag("CookiesDialogFragment") as CookiesDialogFragment
        prompt.binding!!.acceptButton.performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertNull(shadowOf(splash).nextStartedActivity)
        val kept = PrefsStore.trackingSettings
        assertTrue(kept.isSettingsSaved && kept.isTechnicallyNecessaryAllowed && kept.isMarketingAllowed)
    }
}
