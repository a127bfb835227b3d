/*
 * Checkout calls to RemoteApi, each run through authorized, which validates the token first and
 * retries once after a 401 if a refresh succeeds. Results are then unwrapped. A failed price
 * response becomes an HttpException, and a missing payment list becomes empty. A null order or
 * abort result throws, naming the order id.
 */
package checkout

import app.auth2.UserRepository
import app.auth3.TokenUtil
import com.app.tgtg.model.remote.AbortOrderResponse
import com.app.tgtg.model.remote.item.requests.GetPriceCalculationsRequest
import com.app.tgtg.model.remote.item.requests.ItemRequest
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.order.OrderInfo
import com.app.tgtg.model.remote.order.request.CancelOrderRequest
import com.app.tgtg.model.remote.order.request.CreateOrderRequest
import com.app.tgtg.model.remote.order.response.CreateOrderResponse
import com.app.tgtg.model.remote.payment.PaymentMethods
import com.app.tgtg.model.remote.payment.PriceCalculation
import com.app.tgtg.model.remote.payment.request.PaymentMethodsRequest
import com.app.tgtg.model.remote.payment.response.PaymentMethodsResponse
import network.RemoteApi
import retrofit2.HttpException

/** The checkout's calls to the backend: price, payment methods, order creation, polling and abort. */
class CheckoutRepository(val userRepository: UserRepository) {

    /**
     * Read from userRepository on each access rather than stored, so every call uses the
     * repository's current api.
     */
    val api: RemoteApi
        get() = userRepository.api

    /**
     * The call runs at most twice. A 401 followed by a successful refreshToken repeats it once.
     * Any other code, a failed refresh or a second failure is rethrown.
     */
    private suspend fun <T> authorized(call: suspend RemoteApi.() -> T): T {
        TokenUtil.validateToken()
        return try {
            api.call()
        } catch (e: HttpException) {
            if (e.code() == 401 && TokenUtil.refreshToken()) api.call() else throw e
        }
    }

    suspend fun getItem(itemId: String): Item =
        authorized { getItem(itemId, ItemRequest(userRepository.getUser().userId)) }

    /**
     * Example: a 500 response arrives here as a Response, so authorized does not retry it; the
     * check below then throws.
     */
    suspend fun fetchPriceCalculations(itemId: String, isRetry: Boolean): List<PriceCalculation> {
        val response = authorized {
            getPriceCalculations(itemId, GetPriceCalculationsRequest(true, userRepository.getUser().userId))
        }
        // Thrown outside authorized, so even a 401 returned this way is not retried. A successful
        // response with no body yields an empty list.
        if (!response.isSuccessful) throw HttpException(response)
        return response.body() ?: emptyList()
    }

    suspend fun fetchPaymentMethods(itemId: String, request: PaymentMethodsRequest): PaymentMethodsResponse =
        authorized { listItemPaymentMethods(itemId, request) }

    /** The user's payment methods (saved cards and the methods they can add). */
    suspend fun getPaymentMethods(request: PaymentMethodsRequest): ArrayList<PaymentMethods> =
        ArrayList(authorized { listPaymentMethods(request) }.paymentMethods.orEmpty())

    /**
     * quantity travels inside CreateOrderRequest; the item id goes in the call itself.
     */
    suspend fun createOrder(itemId: String, quantity: Int): CreateOrderResponse =
        authorized { createOrder(itemId, CreateOrderRequest(quantity)) }

    /**
     * A null status from the api is turned into an exception carrying the order id.
     */
    suspend fun getOrder(orderId: String): OrderInfo =
        authorized { getOrderStatus(orderId) } ?: throw Exception("No order $orderId")

    suspend fun abortOrder(orderId: String): AbortOrderResponse =
        authorized { abortOrder(orderId, CancelOrderRequest()) } ?: throw Exception("No order $orderId")
}
