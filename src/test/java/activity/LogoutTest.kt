package activity

import android.content.Intent
import android.view.View
import android.widget.Button
import app.settings.UserDataManager
import com.app.tgtg.R
import com.app.tgtg.TestMainApplication
import com.app.tgtg.activities.login.LoginActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import com.app.tgtg.until

@RunWith(RobolectricTestRunner::class)
class LogoutTest {

    @Test
    fun loggingOutFromTheProfileEndsTheSessionAndOpensTheLogIn() {
        val app = RuntimeEnvironment.getApplication() as TestMainApplication
        app.logIn("eva@example.com")
        val profile = app.follow(Intent(app, ProfileActivity::class.java))
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        profile.findViewById<View>(R.id.miLogout).performClick()
        shadowOf(app).latestPopupWindow.contentView.findViewById<Button>(R.id.btnPositive).performClick()
        val user = app.server.state.userByEmail("eva@example.com")!!
        until { !UserDataManager.isLoggedIn() && app.server.state.accessTokens.values.none { it.userId == user.id } }

        assertEquals(LoginActivity::class.java.name, shadowOf(profile).nextStartedActivity.component!!.className)
        assertTrue(app.server.state.refreshTokens.values.none { it == user.id })
    }
}
