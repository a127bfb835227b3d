/*
 * Sends the order-confirmation email request for a receipt after checking the auth token, and
 * reports failures through NetworkUtils.handleNetworkError on the given activity instead of
 * throwing them. updateUser validates the token first and stops if that fails. Otherwise it posts
 * the request through the shared ApiClient instance, creating it on first use. A 401 response
 * triggers one token refresh and a single retry. Any other error, a failed refresh or a failed
 * retry goes to the outer handler, and cancellation is always rethrown so the caller's coroutine
 * stops.
 */
package app.postpurchase.email

import android.app.Activity
import kotlin.coroutines.cancellation.CancellationException
import app.auth3.NetworkUtils
import app.auth3.TokenUtil
import extensions.ViewExtensions
import com.app.tgtg.model.remote.order.request.OrderConfirmedEmailRequest
import network.ApiClient

class EmailPromptModel(
    private val activity: Activity
) : EmailPromptModelContract {
    suspend fun updateUser(
        email: String,
        receiptId: String
    ) {
        try {
            // Validate token before sending the email
            TokenUtil.validateToken()
        } catch (t: Throwable) {
            // Rethrown so that cancelling the caller's coroutine is not reported as a network
            // error.
            if (t is CancellationException) throw t
            // Token or network issue during validation
            NetworkUtils.handleNetworkError(activity, t)
            return
        }

        // The outer catch reports every failure, including one from the retry, so updateUser only
        // rethrows cancellation.
        try {
            try {
                if (ApiClient.instance == null) {
                    ApiClient.instance = ApiClient()
                }
                val apiClient = ApiClient.instance!!
                val remoteApi = apiClient.remoteApi
                remoteApi.sendOrderConfirmedEmail(
                    receiptId,
                    OrderConfirmedEmailRequest(email)
                )
            } catch (e: Exception) {
                // On 401, refresh the token and send the request once more
                if (!ViewExtensions.hasHttpCode(401, e)) {
                    throw e
                }
                // A false result means there is no new token, so the original 401 is rethrown
                // unchanged.
                val refreshed = TokenUtil.refreshToken()
                if (!refreshed) {
                    throw e
                }
                if (ApiClient.instance == null) {
                    ApiClient.instance = ApiClient()
                }
                val apiClient = ApiClient.instance!!
                val remoteApi = apiClient.remoteApi
                remoteApi.sendOrderConfirmedEmail(
                    receiptId,
                    OrderConfirmedEmailRequest(email)
                )
            }
        } catch (t: Throwable) {
            if (t is CancellationException) throw t
            // Central error handling
            NetworkUtils.handleNetworkError(activity, t)
        }
    }
}
