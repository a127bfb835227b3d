/*
 * Wraps the payment calls on the remote API so each one first validates the session token and
 * retries once after a refresh when the server answers 401. The API and session both come from the
 * user repository passed in. Most calls turn a null result into an exception naming the order or
 * payment id.
 */
package app.checkout

import app.auth2.UserRepository
import app.auth3.TokenUtil
import app.settings.UserDataManager
import com.app.tgtg.model.remote.AbortOrderResponse
import com.app.tgtg.model.remote.order.AdditionalAuthRequest
import com.app.tgtg.model.remote.order.Authorization
import com.app.tgtg.model.remote.order.AuthorizationPayload
import com.app.tgtg.model.remote.order.request.CancelOrderRequest
import com.app.tgtg.model.remote.order.request.CreatePaymentRequest
import com.app.tgtg.model.remote.order.response.PaymentResponse
import com.app.tgtg.model.remote.payment.response.BiometricsResponse
import network.RemoteApi
import retrofit2.HttpException

/** The payment's calls to the backend: pay an order, follow its payment, cancel it. */
class PaymentRepository(val userRepository: UserRepository) {

    /**
     * Read through the user repository on every access rather than cached.
     */
    val api: RemoteApi
        get() = userRepository.api

    val session: UserRepository
        get() = userRepository

    private suspend fun <T> authorized(call: suspend RemoteApi.() -> T): T {
        TokenUtil.validateToken()
        return try {
            api.call()
        } catch (e: HttpException) {
            // Only a 401 followed by a successful refresh is retried, and only once; a second
            // failure or any other HTTP error is rethrown.
            if (e.code() == 401 && TokenUtil.refreshToken()) api.call() else throw e
        }
    }

    suspend fun payOrder(
        orderId: String,
        payload: AuthorizationPayload,
        paymentProvider: String?
    ): PaymentResponse {
        val request = CreatePaymentRequest(Authorization(payload, paymentProvider))
        return authorized { payOrder(orderId, request) } ?: throw Exception("No payment for order $orderId")
    }

    suspend fun getPayment(paymentId: String): PaymentResponse =
        authorized { getPayment(paymentId) } ?: throw Exception("No payment $paymentId")

    suspend fun authorizeAdditional(paymentId: String, request: AdditionalAuthRequest): PaymentResponse =
        authorized { authorizePaymentAdditional(paymentId, request) } ?: throw Exception("No payment $paymentId")

    suspend fun saveBiometrics(paymentId: String): BiometricsResponse = authorized { getBiometrics(paymentId) }

    /** Lets go of the reserved, unpaid order. */
    suspend fun cancelOrder(orderId: String): AbortOrderResponse =
        authorized { abortOrder(orderId, CancelOrderRequest()) } ?: throw Exception("No order $orderId")
}
