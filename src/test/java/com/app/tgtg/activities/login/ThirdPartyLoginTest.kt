package com.app.tgtg.activities.login

import android.app.Activity
import android.content.Intent
import app.settings.UserDataManager
import com.app.tgtg.TestMainApplication
import com.app.tgtg.goOnline
import com.app.tgtg.activities.main.MainActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import terms.login.TermsBottomSheet
import java.time.Duration
import com.app.tgtg.until

@RunWith(RobolectricTestRunner::class)
class ThirdPartyLoginTest {

    @Test
    fun aGoogleAccountSignsUpThroughTheTermsSheet() {
        val app = RuntimeEnvironment.getApplication() as TestMainApplication
        UserDataManager.clearSessionData()
        app.goOnline() // the terms sheet checks for an internet connection first
        val login = app.start() as LoginActivity
        login.googleButton.performClick()
        ShadowLooper.idleMainLooper()
        val sheet = login.supportFragmentManager.findFragmentByTag("TermsBottomSheet") as TermsBottomSheet
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        sheet.binding!!.btnContinue.performClick()

        // Google Play services answers with the signed-in account (play-services-base's factory).
        val signIn = shadowOf(login).nextStartedActivityForResult
        shadowOf(login).nextStartedActivity // the same sign-in intent, in the list of all starts
        val account = GoogleSignInAccount.zaa("g-1", "google-id-token", "lea@example.com", "Lea", "Lea", null, null, 0L, "g-1", emptySet<Scope>())
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, account))
        until { shadowOf(login).peekNextStartedActivity() != null }

        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertTrue(UserDataManager.isLoggedIn())
        assertTrue(app.server.state.users.values.any { "GOOGLE:google-id-token" in it.thirdParty })
    }
}
