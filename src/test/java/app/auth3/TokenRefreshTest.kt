/*
 * Tests TokenUtil's token check against a JDK HttpServer on a free local port that serves only the
 * refresh path. The handler records every request body in refreshBodies. When status is 200 it
 * answers with a fixed new token pair; otherwise it sends an empty body with the chosen status.
 * Each test seeds tokens with saveTokens, may age the expiry or change status, then calls
 * validateToken or refreshToken. It then checks which tokens were kept, cleared or replaced and
 * whether the session survived.
 */
package app.auth3

import android.content.Context
import app.analytics.EventTracker
import app.prefs.PrefsStore
import app.settings.UserDataManager
import com.app.tgtg.model.remote.Server
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import network.ApiClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The token check that every authorised call makes first, against a local server. */
@RunWith(RobolectricTestRunner::class)
class TokenRefreshTest {
    private lateinit var server: HttpServer
    /**
     * Read by the handler on every request, so a test must set it before triggering the refresh.
     */
    private var status = 200
    private val refreshBodies = mutableListOf<String>()

    @Before
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        PrefsStore.settings = app.getSharedPreferences("TGTG.PREF", Context.MODE_PRIVATE)
        PrefsStore.userSettings = app.getSharedPreferences("TGTGp.PREF", Context.MODE_PRIVATE)
        PrefsStore.appSettings = app.getSharedPreferences("TGTGas.PREF", Context.MODE_PRIVATE)
        UserDataManager.onUnauthorized = null
        UserDataManager.clearSessionData()
        // As MainApplication.onCreate does: a log-out is logged to Amplitude.
        EventTracker.appContext = app
        EventTracker.initAmplitude(app)

        // Port 0 lets the system pick a free port, read back through server.address.port below; a
        // backlog of 0 takes the system default.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/api/auth/v3/token/refresh") { exchange ->
            refreshBodies.add(exchange.requestBody.readBytes().decodeToString())
            val body = if (status == 200)
                """{"access_token":"access-2","refresh_token":"refresh-2","access_token_ttl_seconds":600}"""
            else ""
            val bytes = body.toByteArray()
            // A length of -1 tells HttpServer no body follows, which the error replies need since
            // their body is empty; otherwise the exact byte count is sent.
            exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
            exchange.close()
        }
        server.start()
        ApiClient.server = Server("Local", "127.0.0.1:${server.address.port}", production = false, https = false)
        ApiClient.instance = ApiClient()
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun aValidTokenIsNotRefreshed() = runBlocking {
        UserDataManager.saveTokens("access-1", "refresh-1", 600)
        // A 600-second lifetime was just saved, so the token is far from expiry and no request
        // should reach the server.
        TokenUtil.validateToken()
        assertTrue(refreshBodies.isEmpty())
        assertEquals("access-1", UserDataManager.accessToken)
    }

    @Test
    fun anExpiredTokenIsRefreshedAndTheNewTokensKept() = runBlocking {
        UserDataManager.saveTokens("access-1", "refresh-1", 600)
        // Putting expiry one second in the past forces validateToken to refresh before any
        // authorised call.
        UserDataManager.accessTokenExpiresAtUtc = System.currentTimeMillis() / 1000 - 1

        TokenUtil.validateToken()

        assertEquals(1, refreshBodies.size)
        // The refresh request carries the old refresh token in its body.
        assertTrue(refreshBodies[0].contains("refresh-1"))
        assertEquals("access-2", UserDataManager.accessToken)
        // The new refresh token must be written to the settings preferences, not only held in
        // memory.
        assertEquals("refresh-2", PrefsStore.settings.getString("refreshToken", null))
        // The response's ttl of 600 puts expiry about 600 seconds ahead; requiring more than 500
        // leaves room for time spent in the test while proving the new ttl was applied.
        assertTrue(UserDataManager.accessTokenExpiresAtUtc!! > System.currentTimeMillis() / 1000 + 500)
    }

    @Test
    fun aRejectedRefreshTokenEndsTheSession() = runBlocking {
        UserDataManager.saveTokens("access-1", "refresh-1", 600)
        status = 401

        // A 401 on refresh makes refreshToken return false and clears the session, including the
        // stored refresh token.
        assertFalse(TokenUtil.refreshToken())
        assertFalse(UserDataManager.isLoggedIn())
        assertNull(PrefsStore.settings.getString("refreshToken", null))
        assertEquals("Debug_System_Log_Out", e7.a_2.a("amplitude_debug").events.last().eventType)
    }

    @Test
    fun aServerErrorKeepsTheSession() = runBlocking {
        UserDataManager.saveTokens("access-1", "refresh-1", 600)
        status = 500

        // A 500 also fails the refresh but, unlike a 401, leaves the user logged in.
        assertFalse(TokenUtil.refreshToken())
        assertTrue(UserDataManager.isLoggedIn())
    }
}
