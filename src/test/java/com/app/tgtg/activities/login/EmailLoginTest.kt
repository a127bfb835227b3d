/*
 * Robolectric tests drive the e-mail log-in screens against the test application's in-process
 * server, read the PIN or token of the last login mail it recorded for an address, and then check
 * the session in UserDataManager and the accounts in the server's state. Each flow starts logged
 * out. It moves from screen to screen by taking the intent a screen started from its shadow and
 * handing it to app.follow, whose result is cast to the screen expected next, so a wrong screen
 * fails the cast. signUpForm is the shared start of two tests and returns once the form's country
 * field shows.
 */
package com.app.tgtg.activities.login

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import app.settings.UserDataManager
import com.app.tgtg.TestMainApplication
import com.app.tgtg.activities.howdoesitwork.HowDoesItWorkActivity
import com.app.tgtg.activities.locationpicker.LocationPickerActivity
import com.app.tgtg.activities.login.email.EmailAccessActivity
import com.app.tgtg.activities.login.email.EmailCodeAccessActivity
import com.app.tgtg.activities.login.optin.OptInActivity
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.click
import com.app.tgtg.nearby
import com.app.tgtg.texts
import com.app.tgtg.untilShown
import com.app.tgtg.openLink
import com.app.tgtg.model.remote.user.requests.SignUpByEmailRequest
import com.app.tgtg.waitFor
import kotlinx.coroutines.runBlocking
import network.ApiClient
import com.app.tgtg.until
import com.app.tgtg.untilLaidOut
import com.app.tgtg.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * An address the server doesn't know signs up (picking its country), then logs in with the PIN of the mail while
 * the poll runs, and goes on as a sign-up by the mail's link does.
 */
@RunWith(RobolectricTestRunner::class)
class EmailLoginTest {

    @Test
    fun aNewAddressSignsUpAndLogsInWithThePinOfTheMail() {
        val app = RuntimeEnvironment.getApplication() as TestMainApplication
        val access = signUpForm(app, "ana@example.com")
        click(access.binding!!.btnContinue)
        // peek leaves the started intent in place, so the next line can still take it.
        until { shadowOf(access).peekNextStartedActivity() != null }
        val code = app.follow(shadowOf(access).nextStartedActivity) as EmailCodeAccessActivity

        // The PIN comes from the server's record of the mail it sent this address; the !! fails
        // the test if none was sent.
        code.binding!!.codeInput.setText(app.server.lastLoginMail("ana@example.com")!!.pin)
        code.binding!!.codeInput.onEditorAction(EditorInfo.IME_ACTION_DONE)
        until { shadowOf(code).peekNextStartedActivity() != null }
        assertTrue(UserDataManager.isLoggedIn())
        // The account must exist on the server with its address marked verified by the PIN log-in.
        assertTrue(app.server.state.users.values.any { it.email == "ana@example.com" && it.emailVerified })

        // A new account in an opt-in country: the opt-in, "how it works", the choice of a place, then the feed around it.
        val optIn = app.follow(shadowOf(code).nextStartedActivity) as OptInActivity
        click(optIn.binding!!.closeButton)
        val hiw = app.follow(waitFor { shadowOf(optIn).nextStartedActivity }) as HowDoesItWorkActivity
        click(hiw.findViewById(R.id.skipButton))
        val picker = app.follow(shadowOf(hiw).nextStartedActivity) as LocationPickerActivity
        picker.findViewById<EditText>(R.id.searchField).setText("Amsterdam Centrum")
        val places = picker.findViewById<ListView>(R.id.locationList)
        // The elvis binds before the comparison, so a list with no adapter yet counts as zero
        // results.
        picker.untilShown { places.adapter?.count ?: 0 > 0 }
        places.performItemClick(places.getChildAt(0), 0, 0)
        val main = app.follow(waitFor { shadowOf(picker).nextStartedActivity }) as MainActivity
        // nearby() is null until the feed's nearby section exists; == true turns that into false
        // and keeps waiting.
        main.untilShown { main.nearby()?.let { "Corner Bakery" in texts(it).toString() } == true }
    }

    @Test
    fun theLinkOfTheMailLogsInAnAddressWhoseLogInWasStartedInTheApp() {
        val app = RuntimeEnvironment.getApplication() as TestMainApplication
        // The account is made through the API rather than the screens, so the server already knows
        // the address; runBlocking waits for the call.
        runBlocking { ApiClient.instance!!.remoteApi.signUpByEmail(SignUpByEmailRequest(email = "leo@example.com", countryId = "DK")) }
        // Whatever the call above stored, the app then starts logged out, on the log-in screen.
        UserDataManager.clearSessionData()
        val login = app.start() as LoginActivity
        click(login.emailButton)
        // Built through a controller rather than app.follow, so the same screen can be recreated
        // below.
        val screen = Robolectric.buildActivity(EmailAccessActivity::class.java, shadowOf(login).nextStartedActivity).setup()
        val access = screen.get()
        access.binding!!.emailInput.setText("leo@example.com")
        click(access.binding!!.btnContinue)
        assertTrue(app.follow(waitFor { shadowOf(access).nextStartedActivity }) is EmailCodeAccessActivity)
        // The e-mail screen made again (a turn of the device) doesn't open the code screen a second time.
        ShadowLooper.idleMainLooper()
        screen.recreate()
        // Runs any work the rebuilt screen posted, so a second start of the code screen would be
        // recorded before the check.
        ShadowLooper.idleMainLooper()
        assertNull(shadowOf(screen.get()).nextStartedActivity)

        val token = app.server.lastLoginMail("leo@example.com")!!.token
        assertTrue(app.openLink("https://share.example/login/accept?token=$token&email=leo@example.com") is OptInActivity)
        assertTrue(UserDataManager.isLoggedIn())
    }

    @Test
    fun theSignUpFormsCountryIsPickedFromItsList() {
        val app = RuntimeEnvironment.getApplication() as TestMainApplication
        val views = signUpForm(app, "mia@example.com").binding!!
        click(views.countryText)
        // The popup's list makes a row for each country it shows.
        val list = shadowOf(app).latestPopupWindow.contentView.findViewById<ListView>(R.id.countryList)
        // The list has no child rows until its popup is laid out, and row 1 below needs at least
        // two.
        untilLaidOut(list.rootView) { list.childCount > 1 }
        val row = list.getChildAt(1) as TextView
        list.performItemClick(row, 1, 1)
        // The field must show exactly the text of the tapped row.
        assertEquals(row.text, views.countryText.text)
    }

    /** From a logged-out start, the e-mail screen with an address the server doesn't know: its sign-up form shows. */
    private fun signUpForm(app: TestMainApplication, email: String): EmailAccessActivity {
        UserDataManager.clearSessionData()
        val login = app.start() as LoginActivity
        click(login.emailButton)
        val access = app.follow(shadowOf(login).nextStartedActivity) as EmailAccessActivity
        access.binding!!.emailInput.setText(email)
        click(access.binding!!.btnContinue)
        // The form shows only after Continue's answer, so callers get the screen with its country
        // field already visible.
        until { access.binding!!.countryText.visibility == View.VISIBLE }
        return access
    }
}
