/*
 * Checks that confirming log-out on the profile screen ends the session in the app and on the test
 * server, then opens the log-in screen.
 */
package activity

import com.app.tgtg.click
import android.content.Intent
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
import com.app.tgtg.until

@RunWith(RobolectricTestRunner::class)
class LogoutTest {

    @Test
    fun loggingOutFromTheProfileEndsTheSessionAndOpensTheLogIn() {
        val app = RuntimeEnvironment.getApplication() as TestMainApplication
        app.logIn("eva@example.com")
        val profile = app.follow(Intent(app, ProfileActivity::class.java))
        click(profile.findViewById(R.id.miLogout))
        // Log-out is confirmed through the popup's positive button.
        click(shadowOf(app).latestPopupWindow.contentView.findViewById(R.id.btnPositive))
        val user = app.server.state.userByEmail("eva@example.com")!!
        // Log-out completes asynchronously, so the test waits until the local session is gone and
        // the server holds no access token for the user.
        until { !UserDataManager.isLoggedIn() && app.server.state.accessTokens.values.none { it.userId == user.id } }

        assertEquals(LoginActivity::class.java.name, shadowOf(profile).nextStartedActivity.component!!.className)
        // Refresh tokens map to user IDs; none may remain for this user.
        assertTrue(app.server.state.refreshTokens.values.none { it == user.id })
    }
}
