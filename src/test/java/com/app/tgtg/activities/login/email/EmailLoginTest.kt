package com.app.tgtg.activities.login.email

import android.view.View
import android.view.inputmethod.EditorInfo
import app.settings.UserDataManager
import com.app.tgtg.TestMainApplication
import com.app.tgtg.activities.login.LoginActivity
import com.app.tgtg.activities.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class EmailLoginTest {

    @Test
    fun aNewAddressSignsUpAndLogsInWithThePinOfTheMail() {
        val app = RuntimeEnvironment.getApplication() as TestMainApplication
        UserDataManager.clearSessionData()
        val login = app.start() as LoginActivity
        login.emailButton.performClick()
        val access = app.follow(shadowOf(login).nextStartedActivity) as EmailAccessActivity
        val views = access.binding!!
        views.emailInput.setText("ana@example.com")
        views.btnContinue.performClick()
        waitFor { views.countryText.visibility == View.VISIBLE }
        assertTrue(views.btnContinue.isEnabled)
        views.btnContinue.performClick()
        waitFor { shadowOf(access).peekNextStartedActivity() != null }
        val code = app.follow(shadowOf(access).nextStartedActivity) as EmailCodeAccessActivity

        code.binding!!.codeInput.setText(app.server.lastLoginMail("ana@example.com")!!.pin)
        code.binding!!.codeInput.onEditorAction(EditorInfo.IME_ACTION_DONE)
        waitFor { shadowOf(code).peekNextStartedActivity() != null }

        assertEquals(MainActivity::class.java.name, shadowOf(code).nextStartedActivity.component!!.className)
        assertTrue(UserDataManager.isLoggedIn())
        assertTrue(app.server.state.users.values.any { it.email == "ana@example.com" && it.emailVerified })
    }

    private fun waitFor(done: () -> Boolean) {
        repeat(100) { if (done()) return; ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        assertTrue("timed out", done())
    }
}
