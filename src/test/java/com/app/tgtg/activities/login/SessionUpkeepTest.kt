package com.app.tgtg.activities.login

import app.settings.UserDataManager
import com.app.tgtg.R
import com.app.tgtg.TestMainApplication
import com.app.tgtg.click
import com.app.tgtg.until
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.app.tgtg.startInAmsterdam

/** A call the server refuses (401) renews the token first; a renewal it refuses too logs out to the log-in screen. */
@RunWith(RobolectricTestRunner::class)
class SessionUpkeepTest {

    @Test
    fun aSessionTheServerEndedLogsOutToTheLogInScreen() {
        val app = RuntimeEnvironment.getApplication() as TestMainApplication
        val main = app.startInAmsterdam("max@example.com")

        // The session ends on the server (as a log-out on another device does); the next call is refused.
        app.server.state.endSessions(app.server.state.userByEmail("max@example.com")!!.id)
        click(main.findViewById(R.id.item_favorites))

        val started = ArrayList<String>()
        until {
            generateSequence { shadowOf(main).nextStartedActivity }.forEach { started += it.component!!.className }
            LoginActivity::class.java.name in started && !UserDataManager.isLoggedIn()
        }
    }
}
