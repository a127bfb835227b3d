package app.base

import app.auth2.AuthPollingResult
import app.auth3.TokenUtil
import app.prefs.PrefsStore
import app.settings.UserDataManager
import com.app.tgtg.R
import com.app.tgtg.activities.login.LoginViewModel
import com.app.tgtg.model.remote.user.requests.AuthByRequestPollingIdRequest
import com.app.tgtg.model.remote.user.requests.AuthByRequestTokenRequest

/**
 * Logs in with the link from a login e-mail: its token when the link carries one, otherwise the
 * login attempt ([pollingId]) the e-mail was sent for. [onSuccess] gets whether the login ends a
 * sign-up; [onFailure] the message to show.
 */
suspend fun LoginViewModel.verifyLoginLink(
    email: String,
    token: String?,
    pollingId: String,
    onSuccess: (Boolean) -> Unit,
    onFailure: (Int) -> Unit,
) {
    try {
        val response = if (!token.isNullOrEmpty()) {
            authRepository.authByRequestToken(AuthByRequestTokenRequest(requestToken = token))
        } else {
            when (val result = authRepository.authByRequestPollingId(AuthByRequestPollingIdRequest(email = email, requestPollingId = pollingId))) {
                is AuthPollingResult.AuthPollingSuccess -> result.response
                else -> {
                    onFailure(R.string.generic_err_undefined_error)
                    return
                }
            }
        }
        saveLogin(response)
        onSuccess(PrefsStore.appsettings.getBoolean("emailSignupOngoing", false))
    } catch (e: Exception) {
        onFailure(R.string.generic_err_undefined_error)
    }
}

/** Renews the access token of a logged-in session when it has expired. */
suspend fun LoginViewModel.refreshSession() {
    if (!UserDataManager.isLoggedIn()) return
    try {
        TokenUtil.validateToken()
    } catch (e: Exception) {
    }
}
