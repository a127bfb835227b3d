/*
 * One test logs an account in, opens OptInActivity directly with a newsletter type and the LOGIN
 * context, and taps its positive button. It then checks that the screen goes on to MainActivity
 * and that the server's record of the user has the newsletter set.
 */
package com.app.tgtg.activities.login.optin

import com.app.tgtg.click
import android.content.Intent
import com.app.tgtg.TestMainApplication
import com.app.tgtg.activities.main.MainActivity
import optin.OptInMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.app.tgtg.until

@RunWith(RobolectricTestRunner::class)
class OptInTest {

    @Test
    fun sayingYesToTheNewsletterAfterALogInKeepsItOnTheAccount() {
        val app = RuntimeEnvironment.getApplication() as TestMainApplication
        app.logIn("noa@example.com")
        // As the start opens it after a log-in in an opt-in country.
        val optIn = app.follow(Intent(app, OptInActivity::class.java)
            .putExtra("OPT_IN_TYPE", "newsletter").putExtra("OPT_IN_CONTEXT", OptInMode.LOGIN)) as OptInActivity
        click(optIn.binding!!.positiveButton)
        // The answer comes after the click, so the test waits for the next start before reading
        // it.
        until { shadowOf(optIn).peekNextStartedActivity() != null }

        assertEquals(MainActivity::class.java.name, shadowOf(optIn).nextStartedActivity.component!!.className)
        // The yes is stored on the server-side account, not only on the device.
        assertTrue(app.server.state.userByEmail("noa@example.com")!!.newsletter)
    }
}
