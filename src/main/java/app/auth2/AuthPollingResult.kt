package app.auth2

import com.app.tgtg.model.remote.user.response.LoginResponse

/**
 * One answer to the e-mail login poll: still waiting, logged in, or failed.
 */
sealed class AuthPollingResult {
    object AuthPollingPending : AuthPollingResult()
    object AuthPollingFailure : AuthPollingResult()
    class AuthPollingSuccess(val response: LoginResponse) : AuthPollingResult()
}
