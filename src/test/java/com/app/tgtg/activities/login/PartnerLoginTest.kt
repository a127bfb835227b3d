/*
 * One test signs an address up straight through the API, reads its mail token and user id from the
 * in-process server, and opens the partner link twice. The first open logs in and lands on
 * MainActivity. The second, after the session is cleared, lands on LoginActivity with the generic
 * error toast and no session.
 */
package com.app.tgtg.activities.login

import app.settings.UserDataManager
import com.app.tgtg.R
import com.app.tgtg.TestMainApplication
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.model.remote.user.requests.SignUpByEmailRequest
import com.app.tgtg.openLink
import kotlinx.coroutines.runBlocking
import network.ApiClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** A log-in started on the web goes on in the app through its partner log-in link (token and user id). */
@RunWith(RobolectricTestRunner::class)
class PartnerLoginTest {
    private val app = RuntimeEnvironment.getApplication() as TestMainApplication

    @Test
    fun theLinkLogsTheUserInOnceThenALinkThatWasUsedOpensTheLogInScreen() {
        UserDataManager.clearSessionData()
        runBlocking { ApiClient.instance!!.remoteApi.signUpByEmail(SignUpByEmailRequest(email = "web@example.com", countryId = "DK")) }
        val token = app.server.lastLoginMail("web@example.com")!!.token
        // single fails the test unless exactly one account has this address.
        val userId = app.server.state.users.values.single { it.email == "web@example.com" }.id

        assertTrue(app.openLink("https://share.example/partnerlogin?token=$token&user_id=$userId") is MainActivity)
        assertTrue(UserDataManager.isLoggedIn())

        UserDataManager.clearSessionData()
        // The same token and user id a second time are refused.
        assertTrue(app.openLink("https://share.example/partnerlogin?token=$token&user_id=$userId") is LoginActivity)
        assertEquals(app.getString(R.string.generic_err_undefined_error), ShadowToast.getTextOfLatestToast())
        assertFalse(UserDataManager.isLoggedIn())
    }
}
