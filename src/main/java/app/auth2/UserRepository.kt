package app.auth2

import com.app.tgtg.model.remote.user.requests.EmailChangeRequest
import com.app.tgtg.model.remote.user.requests.SelfOnboardRequest
import com.app.tgtg.model.remote.user.response.EmailStatusResponse
import com.app.tgtg.model.remote.user.response.UserReferralResponse
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import app.auth3.TokenUtil
import app.settings.AppSettingsManager
import app.settings.UserDataManager
import com.app.tgtg.model.remote.AppSettings
import com.app.tgtg.model.remote.UserData
import com.app.tgtg.model.remote.UserSettings
import com.app.tgtg.model.remote.feedback.request.UserFeedbackRequest
import com.app.tgtg.model.remote.user.requests.ResendWelcomeEmailRequest
import com.app.tgtg.model.remote.user.response.Co2eSavedResponse
import com.app.tgtg.model.remote.user.response.MePageResponse
import com.app.tgtg.model.remote.user.response.TelvaRexResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import network.ApiClient
import network.RemoteApi
import orders.OrderRepository
import retrofit2.HttpException
import retrofit2.Response
import okhttp3.ResponseBody
import com.app.tgtg.model.remote.manufacturer.request.ManufacturerTooltipMarkAsSeenRequest

/**
 * The logged-in user: read from the session (UserDataManager), fetched and updated through the
 * backend. Each call checks the token first and, on a 401, refreshes it and tries once more.
 */
class UserRepository(context: Context, private val orderRepository: OrderRepository) {
    val session: UserDataManager
        get() = UserDataManager

    val appSettingsManager: AppSettingsManager
        get() = AppSettingsManager.instance

    /** Work that outlives a screen, such as the refresh on return to the foreground. */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(context)

    // The client is made again when the server changes, so it is looked up on each use.
    val remoteApi: RemoteApi
        get() = (ApiClient.instance ?: ApiClient().also { ApiClient.instance = it }).remoteApi

    val api: RemoteApi
        get() = remoteApi

    /** The app settings the backend sent at start-up. */
    fun config(): AppSettings = appSettingsManager.getAppSettings()

    /** Saves the user's settings fetched from the backend. */
    inner class UserSettingsStore {
        fun save(settings: UserSettings?) {
            if (settings != null) session.userSettings = settings
        }
    }

    val userSettingsStore = UserSettingsStore()

    // The saved user, under the names the screens use.
    fun getUser(): UserData = session.getUserData()
    fun getUserData(): UserData = getUser()
    fun currentUser(): UserData = getUser()
    fun user(): UserData = getUser()
    fun getCurrentUser(): UserData = getUser()
    fun getUserInfo(): UserData = getUser()

    @get:JvmName("currentUserValue")
    val currentUser: UserData
        get() = getUser()

    @get:JvmName("userValue")
    val user: UserData
        get() = getUser()

    /** The user's own choices (newsletter, push, reminders) are fields of the user. */
    fun getUserSettings(): UserData = getUser()

    /** The backend's settings for this user. */
    fun currentSettings(): UserSettings = session.userSettings

    fun saveUser(user: UserData) = session.store.save(user)

    /** Fetches the active orders again and stores them, as on the return to the foreground. */
    suspend fun refreshOrders() {
        if (session.isLoggedIn()) authorized { orderRepository.fetchActiveAndChangedOrders() }
    }

    private suspend fun <T> authorized(call: suspend RemoteApi.() -> T): T {
        TokenUtil.validateToken()
        return try {
            remoteApi.call()
        } catch (e: HttpException) {
            if (e.code() == 401 && TokenUtil.refreshToken()) remoteApi.call() else throw e
        }
    }

    /** Fetches the user and saves it. */
    suspend fun refreshUser(): UserData {
        val user = authorized { getUser() }
        saveUser(user)
        return user
    }

    /** Sends the changed user and saves what the backend returns. */
    suspend fun updateUserData(data: UserData): UserData? {
        val updated = authorized { updateUser(data) }
        if (updated != null) saveUser(updated)
        return updated
    }

    suspend fun updateUserSettings(data: UserData): UserData? = updateUserData(data)

    suspend fun fetchUserSettings(): UserSettings? {
        val settings = authorized { fetchUserSettings() }
        userSettingsStore.save(settings)
        return settings
    }

    suspend fun refreshUserSettings() {
        fetchUserSettings()
    }

    /** Saves the push opt-in on the user, here and on the backend. */
    suspend fun updatePushOptIn(optIn: Boolean): UserData? {
        val user = getUser().copy()
        user.setWantsPushNotifications(optIn)
        return updateUserData(user)
    }

    suspend fun sendUserFeedback(feedback: UserFeedbackRequest) {
        authorized { sendFeedback(feedback) }
    }

    /** The banner asking to verify the e-mail shows while the address is not verified. */
    fun shouldShowVerifyBanner(): Boolean = session.isLoggedIn() && !getUser().isUserEmailVerified

    /** Sends the verification e-mail again; true once the server has taken it. */
    suspend fun verifyBanner(): Boolean {
        val userId = getUser().userId ?: return false
        return try {
            authorized { resendWelcomeEmail(ResendWelcomeEmailRequest(userId)) }
            true
        } catch (e: Exception) {
            false
        }
    }

    suspend fun fetchMePage(): MePageResponse = authorized { fetchMePage() }

    /** The user's referral offer; it comes with the me page, there is no call of its own. */
    suspend fun getUserReferral(): UserReferralResponse =
        fetchMePage().userReferralResponse ?: UserReferralResponse(false, 0)

    /** Signs the user's store up: its country and name. */
    suspend fun selfOnboard(countryId: String, storeName: String) {
        authorized { selfOnboard(SelfOnboardRequest(countryId, storeName)) }
    }

    suspend fun getCo2eSaved(): Co2eSavedResponse = authorized { getCo2eSaved(getUser().userId) }

    /** The e-mail status: the current address, a pending change and what still needs verifying. */
    suspend fun fetchEmailStatus(): EmailStatusResponse? = authorized { getEmailStatus() }

    /** Asks to change the e-mail address to email; the backend sends a confirmation link there. */
    suspend fun postEmailChange(email: String) {
        authorized { requestEmailChange(EmailChangeRequest(email)) }
    }

    suspend fun resendVerificationEmail() {
        authorized { resendWelcomeEmail(ResendWelcomeEmailRequest(getUser().userId.orEmpty())) }
    }

    suspend fun fetchTelvaRex(): TelvaRexResponse = authorized { getTelvaRex(getUser().userId) }

    /** Confirms the e-mail address with the token of the link the user opened. */
    suspend fun loadSplashResult(token: String): Response<ResponseBody> = authorized { confirmEmail(token) }

    /** Tells the backend the delivery items' tooltips were shown. */
    suspend fun markNewDeliveryTooltipsShown(itemIds: List<String>) {
        authorized { markManufacturerTooltipSeen(ManufacturerTooltipMarkAsSeenRequest(itemIds)) }
    }

    /**
     * Tells the backend, then forgets the session here even if that call failed. The screen that
     * asked for the log-out opens the log-in itself, so onUnauthorized is not called.
     */
    suspend fun logout() {
        try {
            authorized { logout() }
        } finally {
            session.onUnauthorized = null
            session.clearSessionData()
        }
    }
}
