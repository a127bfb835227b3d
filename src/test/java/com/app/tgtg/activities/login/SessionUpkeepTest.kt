package com.app.tgtg.activities.login

import app.auth3.ActivityLauncher
import app.main.MainNavigator
import app.settings.UserDataManager
import com.app.tgtg.R
import com.app.tgtg.TestMainApplication
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.click
import com.app.tgtg.until
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.app.tgtg.logInReturning

/** Job 5: a call the server refuses (401) renews the token first; a renewal it refuses too logs out to the log-in screen. */
@RunWith(RobolectricTestRunner::class)
class SessionUpkeepTest {

    @Test
    fun aSessionTheServerEndedLogsOutToTheLogInScreen() {
        val app = RuntimeEnvironment.getApplication() as TestMainApplication
        app.logInReturning("max@example.com")
        MainNavigator.initialTab = ActivityLauncher.Destination.DISCOVER // a new process
        val main = app.start() as MainActivity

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
