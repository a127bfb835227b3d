package com.app.tgtg.activities.login

import app.prefs.PrefsStore
import app.settings.UserDataManager
import com.app.tgtg.TestMainApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SessionTest {

    @Test
    fun aSessionTheServerEndedLogsOutToTheLogInScreenOnTheNextStart() {
        val app = RuntimeEnvironment.getApplication() as TestMainApplication
        app.server.accessTokenTtlSeconds = 0
        app.logIn("max@example.com")
        Thread.sleep(1100) // the access token has expired
        PrefsStore.userSettings.edit().putBoolean("isTrackingSettingsSaved", true).apply()
        app.server.state.endSessions(app.server.state.userByEmail("max@example.com")!!.id)

        // The log-in may open while the start is still being followed, or later.
        val shown = app.start()
        waitFor { shown is LoginActivity || shadowOf(app).peekNextStartedActivity() != null }

        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className ?: shown.javaClass.name)
        assertFalse(UserDataManager.isLoggedIn())
    }

    private fun waitFor(done: () -> Boolean) {
        repeat(100) { if (done()) return; ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        assertTrue("timed out; logged in " + UserDataManager.isLoggedIn() + ", unauthorized handler " + UserDataManager.onUnauthorized, done())
    }
}
