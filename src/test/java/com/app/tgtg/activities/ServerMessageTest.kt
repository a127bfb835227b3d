package com.app.tgtg.activities

import android.content.Intent
import android.view.inputmethod.EditorInfo
import com.app.tgtg.TestMainApplication
import com.app.tgtg.logInReturning
import com.app.tgtg.waitFor
import com.app.tgtg.activities.login.SplashActivity
import com.app.tgtg.activities.login.email.EmailCodeAccessActivity
import com.app.tgtg.model.remote.user.requests.SignUpByEmailRequest
import kotlinx.coroutines.runBlocking
import network.ApiClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ServerMessageTest {

    @Test
    fun aBlockingMessageFromTheServerShowsAndHoldsTheProgram() {
        val app = RuntimeEnvironment.getApplication() as TestMainApplication
        val page = "http://127.0.0.1:${app.server.port}/maintenance"
        app.server.setOpenMessage(page, blocking = true)
        // A new user asked for the log-in e-mail; the PIN screen opens as the e-mail step opens it.
        val email = "block@example.com"
        val pollingId = runBlocking { ApiClient.instance!!.remoteApi.signUpByEmail(SignUpByEmailRequest(email = email, countryId = "DK")).pollingId }
        val codeScreen = app.follow(Intent(app, EmailCodeAccessActivity::class.java)
            .putExtra(EmailCodeAccessActivity.EXTRA_EMAIL, email).putExtra(EmailCodeAccessActivity.EXTRA_POLLING_ID, pollingId))
        val codeInput = (codeScreen as EmailCodeAccessActivity).binding!!.codeInput
        codeInput.setText(app.server.lastLoginMail(email)!!.pin)
        // The done action on the code field sends the PIN, as a keyboard's done key would.
        codeInput.onEditorAction(EditorInfo.IME_ACTION_DONE)

        var started: Intent? = null
        // Each pass runs the main looper and then takes every intent started since, stopping at
        // the message screen's intent. Once it is found, the remaining passes do nothing. The wait
        // is at most 100 × 20 ms.
        repeat(100) {
            if (started == null) {
                ShadowLooper.idleMainLooper(); Thread.sleep(20)
                started = generateSequence { shadowOf(codeScreen).nextStartedActivity }
                    .firstOrNull { it.component?.className == ServerMessageActivity::class.java.name }
            }
        }
        assertEquals(page, started!!.getStringExtra("MESSAGE_URL"))
        assertTrue(codeScreen.isFinishing)
        val message = Robolectric.buildActivity(ServerMessageActivity::class.java, started).setup().get()
        assertEquals(page, shadowOf(message.webView).lastLoadedUrl)
        message.onBackPressedDispatcher.onBackPressed()
        // The page blocks, so back does not finish the activity.
        assertFalse(message.isFinishing)
    }

    @Test
    fun aBlockingMessageHoldsALoggedInUsersProgramAtItsNextStart() {
        val app = RuntimeEnvironment.getApplication() as TestMainApplication
        app.logInReturning("held@example.com")
        val page = "http://127.0.0.1:${app.server.port}/maintenance"
        app.server.setOpenMessage(page, blocking = true)
        // The launcher opens the main screen; once the app settings answer, the message screen is started over it.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        // peekNextStartedActivity leaves the intent queued. The wait ends only when the intent on
        // top is the message screen's.
        val top = waitFor { shadowOf(splash).peekNextStartedActivity()?.takeIf { it.component?.className == ServerMessageActivity::class.java.name } }
        assertEquals(page, top.getStringExtra("MESSAGE_URL"))
        // BLOCK_APP carries the server's blocking flag into the message screen.
        assertTrue(top.getBooleanExtra("BLOCK_APP", false))
        assertTrue(splash.isFinishing)
    }
}
