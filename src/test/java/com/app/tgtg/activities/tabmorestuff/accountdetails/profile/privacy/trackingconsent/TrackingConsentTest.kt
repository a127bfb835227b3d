/*
 * Checks the tracking-consent choice in two places. One is the CookiesDialogFragment prompt that
 * appears over the splash screen at a logged-in user's first start. The other is the tracking
 * screen under Privacy. Each test presses the prompt's or screen's buttons and then reads the
 * stored choice from PrefsStore.trackingSettings. The first-start tests also check which screen
 * the splash starts next.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent

import app.cookies.CookiesDialogFragment
import app.model.ConsentSettings
import app.prefs.PrefsStore
import com.app.tgtg.R
import com.app.tgtg.TestMainApplication
import com.app.tgtg.activities.login.SplashActivity
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.click
import com.app.tgtg.clickTo
import com.app.tgtg.goOnline
import com.app.tgtg.logInReturning
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TrackingConsentTest {

    @Test
    fun acceptingEverythingAtTheFirstStartKeepsTheChoiceAndOpensTheMainScreen() {
        val prompt = promptAtFirstStart("ida@example.com")
        val splash = prompt.requireActivity()
        click(prompt.binding!!.acceptButton)

        // The first activity the splash started is the main screen.
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        // nextStartedActivity hands each intent out once, so null here means nothing else was
        // started after it.
        assertNull(shadowOf(splash).nextStartedActivity)
        val kept = PrefsStore.trackingSettings
        // Accepting stores the choice as saved, with both flags allowed.
        assertTrue(kept.isSettingsSaved && kept.isTechnicallyNecessaryAllowed && kept.isMarketingAllowed)
    }

    @Test
    fun closingThePromptAtTheFirstStartOpensTheMainScreenOnceAndKeepsNoChoice() {
        val prompt = promptAtFirstStart("noa@example.com")
        val splash = prompt.requireActivity()
        click(prompt.binding!!.closeIcon)

        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertNull(shadowOf(splash).nextStartedActivity)
        // Closing stores nothing, so the choice stays unsaved.
        assertFalse(PrefsStore.trackingSettings.isSettingsSaved)
    }

    @Test
    fun atTheFirstStartTheSwitchTheUserCanFlipDecidesWhatAllowSelectionKeeps() {
        val views = promptAtFirstStart("uma@example.com").binding!!
        // Technically necessary follows the one choice the code handles: shown, not offered.
        assertFalse(views.marketingSwitch.isEnabled)
        // Together with the privacy-screen test below, this shows that the analytics switch
        // decides isTechnicallyNecessaryAllowed, while isMarketingAllowed stays true.
        click(views.analyticsSwitch)
        click(views.allowSelectionButton)

        val kept = PrefsStore.trackingSettings
        assertTrue(kept.isSettingsSaved && kept.isTechnicallyNecessaryAllowed && kept.isMarketingAllowed)
        assertTrue(views.marketingSwitch.isChecked)
    }

    @Test
    fun theAnalyticsSwitchOnThePrivacyScreenTurnsBasicDataCollectionOff() {
        val app = RuntimeEnvironment.getApplication() as TestMainApplication
        app.logInReturning("jo@example.com")
        PrefsStore.saveTrackingSettings(ConsentSettings(true, true, true, 0L, 0L)) // everything accepted on an earlier start
        app.goOnline()
        val main = app.start()
        click(main.findViewById(R.id.item_more))
        val privacy = main.clickTo(R.id.moreAccountDetails).clickTo(R.id.miMyProfile).clickTo(R.id.miPrivacy)
        val screen = privacy.clickTo(R.id.miTracking) as TrackingConsentActivity
        click(screen.binding!!.analyticsSwitch)
        // The switch started checked from the saved settings, so one click turns it off.
        assertFalse(screen.binding!!.analyticsSwitch.isChecked)
        // Marketing is shown as kept; no code handles its switch, so it is not offered.
        assertTrue(screen.binding!!.marketingSwitch.isChecked && !screen.binding!!.marketingSwitch.isEnabled)
        click(screen.binding!!.allowSelectionButton)

        val kept = PrefsStore.trackingSettings
        // The saved choice has technically necessary turned off and marketing still allowed,
        // matching the two switches.
        assertTrue(kept.isSettingsSaved && !kept.isTechnicallyNecessaryAllowed && kept.isMarketingAllowed)
    }

    /** A logged-in user whose tracking choice is not saved yet starts the program: the consent prompt over the splash. */
    private fun promptAtFirstStart(email: String): CookiesDialogFragment {
        val app = RuntimeEnvironment.getApplication() as TestMainApplication
        app.logIn(email)
        val splash = app.start() as SplashActivity
        // The prompt is found by its fragment tag. The cast fails the test if none was added.
        return splash.supportFragmentManager.findFragmentByTag("CookiesDialogFragment") as CookiesDialogFragment
    }
}
