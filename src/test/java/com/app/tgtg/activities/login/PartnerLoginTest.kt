package com.app.tgtg.activities.login

import android.content.Intent
import android.net.Uri
import app.settings.UserDataManager
import com.app.tgtg.R
import com.app.tgtg.TestMainApplication
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.model.remote.user.requests.SignUpByEmailRequest
import com.app.tgtg.waitFor
import kotlinx.coroutines.runBlocking
import network.ApiClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Job 3: a log-in started on the web goes on in the app through its partner log-in link (token and user id). */
@RunWith(RobolectricTestRunner::class)
class PartnerLoginTest {
    private val app = RuntimeEnvironment.getApplication() as TestMainApplication

    @Test
    fun theLinkLogsTheUserInOnceThenALinkThatWasUsedOpensTheLogInScreen() {
        UserDataManager.clearSessionData()
        runBlocking { ApiClient.instance!!.remoteApi.signUpByEmail(SignUpByEmailRequest(email = "web@example.com", countryId = "DK")) }
        val token = app.server.lastLoginMail("web@example.com")!!.token
        val userId = app.server.state.users.values.single { it.email == "web@example.com" }.id

        assertEquals(MainActivity::class.java.name, openLink("token=$token&user_id=$userId"))
        assertTrue(UserDataManager.isLoggedIn())

        UserDataManager.clearSessionData()
        assertEquals(LoginActivity::class.java.name, openLink("token=$token&user_id=$userId"))
        assertEquals(app.getString(R.string.generic_err_undefined_error), ShadowToast.getTextOfLatestToast())
        assertFalse(UserDataManager.isLoggedIn())
    }

    /** Opens https://share.example/partnerlogin?[query] as the browser hands it over; gives the screen the splash goes on to. */
    private fun openLink(query: String): String {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://share.example/partnerlogin?$query")).addCategory(Intent.CATEGORY_BROWSABLE)
        val target = app.packageManager.resolveActivity(link, 0)!!.activityInfo
        val first = app.follow(link.setClassName(target.packageName, target.name))
        // The splash goes on once the log-in call has answered.
        val screen = if (first is SplashActivity) app.follow(waitFor { shadowOf(first).nextStartedActivity }) else first
        return screen::class.java.name
    }
}
