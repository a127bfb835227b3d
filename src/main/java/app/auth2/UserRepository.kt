package app.auth2

import app.auth3.TokenUtil
import app.settings.LocationManager2
import app.settings.UserDataManager
import com.app.tgtg.model.remote.UserData
import com.app.tgtg.model.remote.UserSettings
import com.app.tgtg.model.remote.feedback.request.UserFeedbackRequest
import com.app.tgtg.model.remote.user.requests.ResendWelcomeEmailRequest
import extensions.ViewExtensions
import network.ApiClient
import network.RemoteApi

/**
 * The signed-in user: the stored user data and settings (UserDataManager) and the user calls of
 * the server. Written from the discover screen's use; other screens' members go here too.
 */
class UserRepository(
    val locationManager: LocationManager2,
    private val userDataManager: UserDataManager = UserDataManager.instance
) {
    val api: RemoteApi
        get() = (ApiClient.instance ?: ApiClient().also { ApiClient.instance = it }).remoteApi

    val remoteApi: RemoteApi
        get() = api

    val user: UserData
        get() = userDataManager.getUser()

    fun getUser(): UserData = userDataManager.getUser()

    fun getUserData(): UserData = userDataManager.getUserData()

    fun currentUser(): UserData = userDataManager.currentUser()

    fun getUserSettings(): UserSettings = userDataManager.userSettings

    /** The banner asking to verify the e-mail shows while the address is not verified. */
    fun shouldShowVerifyBanner(): Boolean = userDataManager.isLoggedIn() && !getUserData().isUserEmailVerified

    /** Sends the verification e-mail again; true once the server has taken it. */
    suspend fun verifyBanner(): Boolean {
        val userId = getUserData().userId ?: return false
        return try {
            withRefresh { api.resendWelcomeEmail(ResendWelcomeEmailRequest(userId)) }
            true
        } catch (e: Exception) {
            false
        }
    }

    suspend fun sendUserFeedback(request: UserFeedbackRequest) {
        withRefresh { api.sendFeedback(request) }
    }

    /** Runs the call once more after a token refresh when it fails with 401. */
    private suspend fun <T> withRefresh(call: suspend () -> T): T {
        TokenUtil.validateToken()
        return try {
            call()
        } catch (e: Exception) {
            if (ViewExtensions.isHttpError(401, e) && TokenUtil.refreshToken()) call() else throw e
        }
    }
}
