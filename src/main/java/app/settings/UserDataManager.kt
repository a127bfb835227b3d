package app.settings

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.prefs.PrefsStore
import com.app.tgtg.model.remote.Country
import com.app.tgtg.model.remote.UserData
import com.app.tgtg.model.remote.UserSettings
import kotlinx.serialization.json.Json

/**
 * The session: the tokens, the logged-in user and that user's server settings. Each is held in
 * memory and saved in PrefsStore.settings, so a restart keeps the user logged in.
 */
object UserDataManager {
    private val json = Json { ignoreUnknownKeys = true }

    val instance: UserDataManager
        get() = this

    var context: Context? = null

    /** Set by the screen in front; called after a failed refresh has ended the session. */
    var onUnauthorized: (() -> Unit)? = null

    var accessToken: String? = null
        get() {
            if (field == null) field = PrefsStore.settings.getString("accessToken", null)
            return field
        }

    var refreshToken: String? = null
        get() {
            if (field == null) field = PrefsStore.settings.getString("refreshToken", null)
            return field
        }

    /** Epoch seconds (UTC) after which the access token must be refreshed. */
    var accessTokenExpiresAtUtc: Long? = null

    /**
     * Keeps new tokens. A null refresh token keeps the current one; a null lifetime leaves the
     * expiry unset, so the next validation refreshes.
     */
    fun saveTokens(access: String?, refresh: String?, ttlSeconds: Long?) {
        val expiresAt = ttlSeconds?.let { System.currentTimeMillis() / 1000 + it }
        accessToken = access
        if (refresh != null) refreshToken = refresh
        accessTokenExpiresAtUtc = expiresAt
        PrefsStore.settings.edit()
            .putString("accessToken", access)
            .putString("refreshToken", refreshToken)
            .putLong("accessTokenExpiresAtUtc", expiresAt ?: 0L)
            .apply()
    }

    fun isLoggedIn(): Boolean = refreshToken != null

    /**
     * Ends the session: forgets the tokens, the user and their settings, in memory and on disk,
     * then calls onUnauthorized on the main thread.
     */
    fun clearSessionData() {
        accessToken = null
        refreshToken = null
        accessTokenExpiresAtUtc = null
        store.clear()
        cachedSettings = null
        PrefsStore.settings.edit()
            .remove("accessToken")
            .remove("refreshToken")
            .remove("accessTokenExpiresAtUtc")
            .remove("userSettings")
            .apply()
        onUnauthorized?.let { Handler(Looper.getMainLooper()).post(it) }
    }

    /** The logged-in user, saved as JSON under "userData"; its id also goes to "currentUserId". */
    class UserStore {
        private var cached: UserData? = null

        fun load(): UserData {
            cached?.let { return it }
            val stored = PrefsStore.settings.getString("userData", null)
                ?.let { runCatching { json.decodeFromString(UserData.serializer(), it) }.getOrNull() }
            return (stored ?: UserData()).also { cached = it }
        }

        fun save(user: UserData?) {
            if (user == null) return
            cached = user
            PrefsStore.settings.edit()
                .putString("userData", json.encodeToString(UserData.serializer(), user))
                .putString("currentUserId", user.userId)
                .apply()
            PrefsStore.currentUserId = user.userId
        }

        fun clear() {
            cached = null
            PrefsStore.settings.edit().remove("userData").remove("currentUserId").apply()
            PrefsStore.currentUserId = null
        }
    }

    val store = UserStore()

    @get:JvmName("userDataValue")
    val userData: UserData
        get() = store.load()

    fun getUserData(): UserData = store.load()
    fun getUser(): UserData = store.load()
    fun currentUser(): UserData = store.load()
    fun current(): UserData = store.load()
    fun currentUserData(): UserData = store.load()
    fun currentSession(): UserData = store.load()
    fun getRegisterDetails(): UserData = store.load()

    fun getUserId(): String? = store.load().userId

    /** The app settings' entry for the user's country: its terms and privacy pages. */
    val countrySettings: Country
        get() = AppSettingsManager.instance.getSettings().countries?.firstOrNull { it.iso == store.load().countryIso } ?: Country()

    private var cachedSettings: UserSettings? = null

    /** The user's server settings, saved as JSON under "userSettings". */
    var userSettings: UserSettings
        get() {
            cachedSettings?.let { return it }
            val stored = PrefsStore.settings.getString("userSettings", null)
                ?.let { runCatching { json.decodeFromString(UserSettings.serializer(), it) }.getOrNull() }
            return (stored ?: UserSettings()).also { cachedSettings = it }
        }
        set(value) {
            cachedSettings = value
            PrefsStore.settings.edit()
                .putString("userSettings", json.encodeToString(UserSettings.serializer(), value))
                .apply()
        }

    val settings: UserSettings
        get() = userSettings

    fun getUserDetails(): UserSettings = userSettings

    /** What the account screen shows about the user's payment methods. */
    class MicroAccountDetails {
        var hasExpiredPaymentMethods: Boolean = false
    }

    val microAccountDetails = MicroAccountDetails()
}
