package com.app.tgtg.activities.login

import com.app.tgtg.click
import android.app.Activity
import android.content.Intent
import android.widget.Button
import app.settings.UserDataManager
import com.app.tgtg.TestMainApplication
import com.app.tgtg.goOnline
import com.app.tgtg.activities.login.optin.OptInActivity
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.FacebookActivity
import com.facebook.FacebookSdk
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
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
import terms.login.TermsBottomSheet
import com.app.tgtg.until

@RunWith(RobolectricTestRunner::class)
class ThirdPartyLoginTest {

    private val app = RuntimeEnvironment.getApplication() as TestMainApplication

    /** From the start, logged out: the log-in screen's [button] opens the terms sheet. */
    private fun termsSheet(button: (LoginActivity) -> Button): Pair<LoginActivity, TermsBottomSheet> {
        UserDataManager.clearSessionData()
        app.goOnline() // the terms sheet checks for an internet connection first
        val login = app.start() as LoginActivity
        click(button(login))
        return login to login.supportFragmentManager.findFragmentByTag("TermsBottomSheet") as TermsBottomSheet
    }

    @Test
    fun aGoogleAccountSignsUpThroughTheTermsSheet() {
        val (login, sheet) = termsSheet { it.googleButton }
        click(sheet.binding!!.btnContinue)

        // Google Play services answers with the signed-in account (play-services-base's factory).
        val signIn = shadowOf(login).nextStartedActivityForResult
        shadowOf(login).nextStartedActivity // the same sign-in intent, in the list of all starts
        val account = GoogleSignInAccount.zaa("g-1", "google-id-token", "lea@example.com", "Lea", "Lea", null, null, 0L, "g-1", emptySet<Scope>())
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, account))
        until { shadowOf(login).peekNextStartedActivity() != null }

        assertTrue(app.follow(shadowOf(login).nextStartedActivity) is OptInActivity) // a sign-up in an opt-in country
        assertTrue(UserDataManager.isLoggedIn())
        assertTrue(app.server.state.users.values.any { "GOOGLE:google-id-token" in it.thirdParty })
    }

    @Test
    fun aFacebookAccountSignsUpThroughTheTermsSheetAfterACancel() {
        val (login, sheet) = termsSheet { it.facebookButton }
        // Continue opens Facebook's log-in activity through the SDK; it answers as the SDK's LoginClient does.
        fun answer(resultCode: Int, result: (LoginClient.Request) -> LoginClient.Result) {
            click(sheet.binding!!.btnContinue)
            val logIn = shadowOf(login).nextStartedActivityForResult
            shadowOf(login).nextStartedActivity
            assertEquals(FacebookActivity::class.java.name, logIn.intent.component!!.className)
            val request = logIn.intent.getBundleExtra(LoginFragment.REQUEST_KEY)!!.getParcelable<LoginClient.Request>(LoginFragment.EXTRA_REQUEST)!!
            shadowOf(login).receiveResult(logIn.intent, resultCode, Intent().putExtra(LoginFragment.RESULT_KEY, result(request)))
            ShadowLooper.idleMainLooper()
        }

        answer(Activity.RESULT_CANCELED) { LoginClient.Result.createCancelResult(it, "User canceled log in.") }
        assertTrue(sheet.isAdded && sheet.binding!!.btnContinue.isEnabled)

        val token = AccessToken("facebook-token", FacebookSdk.getApplicationId(), "fb-1", listOf("email", "public_profile"),
            null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null)
        answer(Activity.RESULT_OK) { LoginClient.Result.createTokenResult(it, token) }
        until { shadowOf(login).peekNextStartedActivity() != null }

        assertTrue(app.follow(shadowOf(login).nextStartedActivity) is OptInActivity) // a sign-up in an opt-in country
        assertTrue(UserDataManager.isLoggedIn())
        assertTrue(app.server.state.users.values.any { "FACEBOOK:facebook-token" in it.thirdParty })
    }
}
