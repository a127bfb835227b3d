/*
 * Wraps remote login calls. The three methods that return a LoginResponse first validate the
 * token, then call the API. On a 401 error they refresh the token and retry the same request once,
 * rethrowing if the refresh fails or if the error is anything else. The polling method skips token
 * handling and turns the raw HTTP status and body into a pending, success or failure result.
 */
package app.auth2

import app.auth2.AuthPollingResult.AuthPollingFailure
import app.auth2.AuthPollingResult.AuthPollingPending
import app.auth2.AuthPollingResult.AuthPollingSuccess
import com.app.tgtg.model.remote.user.requests.AuthByRequestPinRequest
import com.app.tgtg.model.remote.user.requests.AuthByRequestPollingIdRequest
import com.app.tgtg.model.remote.user.requests.AuthByRequestTokenRequest
import com.app.tgtg.model.remote.user.requests.DirectWebToAppLoginRequest
import com.app.tgtg.model.remote.user.response.LoginResponse
import network.RemoteApi
import app.auth3.TokenUtil
import extensions.ViewExtensions.isHttpError

class AuthRepository(private val apiService: RemoteApi) {

    suspend fun authByRequestPin(
        authByRequestPinRequest: AuthByRequestPinRequest
    ): LoginResponse {
        // Validation runs only before the first attempt; the retry after a refresh does not
        // validate again.
        TokenUtil.validateToken()
        return try {
            apiService.authByPin(authByRequestPinRequest)
        } catch (exception: Exception) {
            // On 401, refresh the token and retry once
            if (isHttpError(401, exception)) {
                // There is just one retry: if the repeated call also throws, that exception
                // propagates uncaught, so there is no loop.
                if (TokenUtil.refreshToken()) {
                    apiService.authByPin(authByRequestPinRequest)
                } else {
                    throw exception
                }
            } else {
                throw exception
            }
        }
    }

    /**
     * No token validation or 401 retry here, so exceptions from the call reach the caller
     * directly.
     */
    suspend fun authByRequestPollingId(
        authByRequestPollingIdRequest: AuthByRequestPollingIdRequest
    ): AuthPollingResult {
        val response = apiService.authByPollingId(authByRequestPollingIdRequest)
        // A status of 202 means pending whatever the body holds; any other status, error codes
        // included, goes on to the body check.
        return when (response.raw().code) {
            202 -> AuthPollingPending
            else -> {
                // A non-null body becomes a success wrapping it, while a null body gives failure.
                // For example, a 404 response has no Retrofit body and gives failure.
                val body = response.body()?.run { AuthPollingSuccess(this) } ?: AuthPollingFailure
                body
            }
        }
    }

    suspend fun authByRequestToken(
        authByRequestTokenRequest: AuthByRequestTokenRequest
    ): LoginResponse {
        TokenUtil.validateToken()
        return try {
            apiService.authByRequestToken(authByRequestTokenRequest)
        } catch (exception: Exception) {
            // Same refresh-and-retry-once flow as the pin login, applied to the request-token
            // call.
            if (isHttpError(401, exception)) {
                if (TokenUtil.refreshToken()) {
                    apiService.authByRequestToken(authByRequestTokenRequest)
                } else {
                    throw exception
                }
            } else {
                throw exception
            }
        }
    }

    suspend fun authPartnerLogin(
        directWebToAppLoginRequest: DirectWebToAppLoginRequest
    ): LoginResponse {
        TokenUtil.validateToken()
        return try {
            apiService.loginByDirectWebToApp(directWebToAppLoginRequest)
        } catch (exception: Exception) {
            // The partner login repeats that flow with the direct web-to-app request.
            if (isHttpError(401, exception)) {
                if (TokenUtil.refreshToken()) {
                    apiService.loginByDirectWebToApp(directWebToAppLoginRequest)
                } else {
                    throw exception
                }
            } else {
                throw exception
            }
        }
    }
}
