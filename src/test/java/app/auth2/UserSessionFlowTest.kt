/*
 * Drives a UserRepository through a full session against a locally started StubServer. Before each
 * test, setup resets preferences, the analytics context and the saved session, starts the server,
 * points ApiClient at it over plain HTTP, and builds the repository on the new client's API. logIn
 * signs up by e-mail and reads the PIN the server recorded for that address. It then exchanges the
 * PIN for tokens and stores both the tokens and the returned user, so later repository calls run
 * authorised. One test checks that refreshing and updating the user round-trip through server and
 * local store; the other checks what logout ends on each side.
 */
package app.auth2

import app.settings.AppDatabase
import orders.OrderRepository
import android.content.Context
import app.analytics.EventTracker
import app.prefs.PrefsStore
import app.settings.UserDataManager
import com.app.tgtg.model.remote.Server
import com.app.tgtg.model.remote.user.requests.AuthByRequestPinRequest
import com.app.tgtg.model.remote.user.requests.SignUpByEmailRequest
import kotlinx.coroutines.runBlocking
import network.ApiClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import stubserver.StubServer

/** Log in, keep the user up to date and log out, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class UserSessionFlowTest {
    private lateinit var server: StubServer
    private lateinit var repository: UserRepository

    @Before
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        PrefsStore.settings = app.getSharedPreferences("TGTG.PREF", Context.MODE_PRIVATE)
        PrefsStore.userSettings = app.getSharedPreferences("TGTGp.PREF", Context.MODE_PRIVATE)
        PrefsStore.appSettings = app.getSharedPreferences("TGTGas.PREF", Context.MODE_PRIVATE)
        EventTracker.appContext = app
        EventTracker.initAmplitude(app)
        // onUnauthorized is shared static state that the log-out test sets, so it is nulled before
        // anything else to keep a callback from carrying over into later tests.
        UserDataManager.onUnauthorized = null
        UserDataManager.clearSessionData()

        server = StubServer().start()
        // The port exists only after start(), and ApiClient.instance is rebuilt only after server
        // is set, so the repository below takes its remoteApi from a client aimed at this server.
        ApiClient.server = Server("Local", "127.0.0.1:${server.port}", production = false, https = false)
        ApiClient.instance = ApiClient()
        repository = UserRepository(app, OrderRepository(ApiClient.instance!!.remoteApi, AppDatabase(app)))
    }

    @After
    fun stop() = server.stop()

    /** The e-mail sign-up with its PIN, saved as the log-in screen saves it. */
    private fun logIn(email: String) = runBlocking {
        val api = repository.remoteApi
        api.signUpByEmail(SignUpByEmailRequest(email = email, countryId = "DK"))
        // The !! fails the test if the server recorded no login mail for the address; its pin and
        // pollingId are exactly what authByPin needs.
        val mail = server.lastLoginMail(email)!!
        val login = api.authByPin(AuthByRequestPinRequest(email = email, requestPin = mail.pin, requestPollingId = mail.pollingId))
        // Without these two saves, getUser and logout in the tests would run with no session.
        UserDataManager.saveTokens(login.accessToken, login.refreshToken, login.accessTokenTtlSeconds)
        UserDataManager.store.save(login.startupData.user)
    }

    @Test
    fun theUserIsRefreshedAndUpdatedThroughTheBackend() = runBlocking {
        logIn("kim@example.com")
        val id = repository.getUser().userId
        assertNotNull(id)

        // refreshUser asks the server again, so an equal id shows the token maps to the signed-up
        // user.
        assertEquals(id, repository.refreshUser().userId)

        // getUserData reads the stored user; copy changes only the name, so the update otherwise
        // sends the same data back.
        val changed = repository.getUserData().copy(name = "Kim Larsen")
        repository.updateUserData(changed)
        assertEquals("Kim Larsen", repository.refreshUser().name)
        // Both the server's answer and the local store are checked, so updateUserData must persist
        // in both places.
        assertEquals("Kim Larsen", UserDataManager.getUserData().name)
    }

    @Test
    fun logOutEndsTheSessionHereAndOnTheServer() = runBlocking {
        logIn("kim@example.com")
        val oldToken = UserDataManager.accessToken
        var unauthorizedCalled = false
        UserDataManager.onUnauthorized = { unauthorizedCalled = true }

        repository.logout()

        assertFalse(UserDataManager.isLoggedIn())
        // A deliberate logout must not be reported through the unauthorized callback.
        assertFalse(unauthorizedCalled)
        // The old token no longer opens the account.
        UserDataManager.accessToken = oldToken
        // With the old token put back locally, a 401 can only come from the server having revoked
        // it, not from the client dropping it.
        val rejected = runCatching { repository.remoteApi.getUser() }.exceptionOrNull()
        assertTrue(rejected is HttpException && rejected.code() == 401)
    }
}
