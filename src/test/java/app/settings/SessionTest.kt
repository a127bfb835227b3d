/*
 * Checks UserDataManager's session as stored through PrefsStore. Each test starts from a cleared
 * session with onUnauthorized unset. It saves tokens or user data, then calls restart to drop the
 * in-memory fields. Later reads can then only come from the stored preferences.
 */
package app.settings

import android.content.Context
import android.os.Looper
import app.prefs.PrefsStore
import com.app.tgtg.model.remote.UserData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The session that the log-in, the token refresh and the log-out rest on. */
@RunWith(RobolectricTestRunner::class)
class SessionTest {
    @Before
    fun openPrefs() {
        val app = RuntimeEnvironment.getApplication()
        // As MainApplication.onCreate does.
        PrefsStore.settings = app.getSharedPreferences("TGTG.PREF", Context.MODE_PRIVATE)
        PrefsStore.userSettings = app.getSharedPreferences("TGTGp.PREF", Context.MODE_PRIVATE)
        PrefsStore.appSettings = app.getSharedPreferences("TGTGas.PREF", Context.MODE_PRIVATE)
        // Unset before the clear, so the clear below does not run a callback left over from an
        // earlier test.
        UserDataManager.onUnauthorized = null
        UserDataManager.clearSessionData()
    }

    /** Forgets what is held in memory, as a new process would. */
    private fun restart() {
        // Only in-memory fields are reset; the preference files keep what was saved.
        UserDataManager.accessToken = null
        UserDataManager.refreshToken = null
        UserDataManager.accessTokenExpiresAtUtc = null
        PrefsStore.currentUserId = null
    }

    @Test
    fun savedTokensOutliveARestartAndExpireAfterTheirLifetime() {
        val before = System.currentTimeMillis() / 1000
        UserDataManager.saveTokens("access-1", "refresh-1", 3600)
        restart()

        assertTrue(UserDataManager.isLoggedIn())
        assertEquals("access-1", UserDataManager.accessToken)
        assertEquals("refresh-1", UserDataManager.refreshToken)
        val expiresAt = PrefsStore.settings.getLong("accessTokenExpiresAtUtc", 0)
        // Expiry is stored in epoch seconds as now plus the lifetime. The range allows one second
        // between reading before and the save.
        assertTrue(expiresAt in before + 3600..before + 3601)
    }

    @Test
    fun aRefreshWithoutANewRefreshTokenKeepsTheOldOne() {
        UserDataManager.saveTokens("access-1", "refresh-1", 60)
        // A null refresh token, as a refresh that returns no new one.
        UserDataManager.saveTokens("access-2", null, 60)
        restart()

        assertEquals("access-2", UserDataManager.accessToken)
        assertEquals("refresh-1", UserDataManager.refreshToken)
    }

    @Test
    fun theUserIsSavedWithItsIdForPerUserKeys() {
        UserDataManager.store.save(UserData(userId = "u-7", name = "Kim"))
        restart()

        assertEquals("u-7", UserDataManager.getUserId())
        assertEquals("Kim", UserDataManager.getUserData().name)
        assertEquals("u-7", PrefsStore.currentUserId)
        // The id is also written to settings under currentUserId, where restart cannot reach it.
        assertEquals("u-7", PrefsStore.settings.getString("currentUserId", null))
    }

    @Test
    fun clearingTheSessionForgetsEverythingAndCallsOnUnauthorized() {
        UserDataManager.saveTokens("access-1", "refresh-1", 60)
        UserDataManager.store.save(UserData(userId = "u-7"))
        var called = false
        UserDataManager.onUnauthorized = { called = true }

        UserDataManager.clearSessionData()
        // Runs the main looper before the check, since the callback is expected only after that.
        shadowOf(Looper.getMainLooper()).idle()
        restart()

        assertTrue(called)
        assertFalse(UserDataManager.isLoggedIn())
        assertNull(UserDataManager.accessToken)
        assertNull(UserDataManager.getUserId())
        assertNull(PrefsStore.currentUserId)
        // The stored userData entry is removed, not just emptied.
        assertFalse(PrefsStore.settings.contains("userData"))
    }
}
