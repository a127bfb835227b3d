/*
 * Tests sign up with Google and Facebook through the log-in screen's terms sheet. They fake each
 * provider's answer by handing a result intent to the log-in activity through Robolectric's
 * receiveResult. termsSheet clears the session, marks the app online, starts on LoginActivity,
 * taps the provider's button and returns the activity with the sheet found by its tag. Each test
 * then checks that the flow reached OptInActivity, that the user is logged in and that the server
 * stored the provider's token on the account in the form "PROVIDER:token".
 */
package com.app.tgtg.activities.login

import com.app.tgtg.click
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.Button
import app.settings.UserDataManager
import com.app.tgtg.R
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
        // `as` binds tighter than `to`, so only the fragment is cast; a missing or other fragment
        // fails the test here.
        return login to login.supportFragmentManager.findFragmentByTag("TermsBottomSheet") as TermsBottomSheet
    }

    @Test
    fun aGoogleAccountSignsUpThroughTheTermsSheetInTheCountryChosen() {
        val (login, sheet) = termsSheet { it.googleButton }
        // The countries arrived: the spinner hides and the field shows the device's country, here none of them (US).
        val country = sheet.binding!!.etCountryText
        click(country)
        assertEquals(View.GONE, sheet.binding!!.loading.visibility)
        assertEquals(app.getString(R.string.terms_no_country_selected), country.text.toString())
        val list = shadowOf(app).latestPopupWindow.contentView.findViewById<ListView>(R.id.countryList)
        // single fails unless exactly one row of the list is "United Kingdom".
        val uk = (0 until list.count).single { list.getItemAtPosition(it) == "United Kingdom" }
        // getView builds the row for the click, so the tap does not depend on which rows are laid
        // out.
        list.performItemClick(list.adapter.getView(uk, null, list), uk, uk.toLong())
        assertEquals("United Kingdom", country.text.toString())
        click(sheet.binding!!.btnContinue)

        // Google Play services answers with the signed-in account (play-services-base's factory).
        val signIn = shadowOf(login).nextStartedActivityForResult
        // Taking the intent off this list too keeps the wait below from seeing the sign-in intent
        // as the next start.
        shadowOf(login).nextStartedActivity // the same sign-in intent, in the list of all starts
        // The id token given here is the one the server is expected to store, as
        // "GOOGLE:google-id-token" below.
        val account = GoogleSignInAccount.zaa("g-1", "google-id-token", "lea@example.com", "Lea", "Lea", null, null, 0L, "g-1", emptySet<Scope>())
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, account))
        until { shadowOf(login).peekNextStartedActivity() != null }

        assertTrue(app.follow(shadowOf(login).nextStartedActivity) is OptInActivity) // a sign-up in an opt-in country
        assertTrue(UserDataManager.isLoggedIn())
        // The country picked as "United Kingdom" reaches the server as the ISO code GB.
        assertEquals("GB", app.server.state.users.values.single { "GOOGLE:google-id-token" in it.thirdParty }.countryIso)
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
            // Lets the result be handled before the caller's checks.
            ShadowLooper.idleMainLooper()
        }

        answer(Activity.RESULT_CANCELED) { LoginClient.Result.createCancelResult(it, "User canceled log in.") }
        // After a cancel the sheet stays open with Continue enabled, so the second try below is
        // possible.
        assertTrue(sheet.isAdded && sheet.binding!!.btnContinue.isEnabled)

        val token = AccessToken("facebook-token", FacebookSdk.getApplicationId(), "fb-1", listOf("email", "public_profile"),
            null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null)
        answer(Activity.RESULT_OK) { LoginClient.Result.createTokenResult(it, token) }
        until { shadowOf(login).peekNextStartedActivity() != null }

        assertTrue(app.follow(shadowOf(login).nextStartedActivity) is OptInActivity) // a sign-up in an opt-in country
        assertTrue(UserDataManager.isLoggedIn())
        // The server keeps the access token's string on the new account under the FACEBOOK prefix.
        assertTrue(app.server.state.users.values.any { "FACEBOOK:facebook-token" in it.thirdParty })
    }
}
