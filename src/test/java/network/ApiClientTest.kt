/*
 * Runs the API client under Robolectric against an in-process HttpServer on a free loopback port.
 * startServer must run before each test: it binds the server, points ApiClient.currentServer at
 * its port, builds a fresh ApiClient and sets the access token. stopServer stops the server and
 * clears the client, so no test reuses a client aimed at an earlier port. Each test fills answers
 * by path, makes its calls one after another, then checks the requests recorded in received by
 * index, along with the decoded models.
 */
package network

import app.settings.UserDataManager
import com.app.tgtg.model.remote.RefreshToken
import com.app.tgtg.model.remote.Server
import com.app.tgtg.model.remote.item.requests.ItemRequest
import com.app.tgtg.model.remote.item.requests.ListItemRequest
import com.app.tgtg.model.remote.item.response.ItemState
import com.app.tgtg.model.remote.mapService.GeoLocation
import com.app.tgtg.model.remote.order.CancelOrderState
import com.app.tgtg.model.remote.order.request.CancelOrderRequest
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Calls go through ApiClient and RemoteApi to a local HTTP server, which records what it got and
 * answers with the JSON set for the path.
 */
@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    /**
     * One recorded request; marker is the value of the header named
     * ApiClient.WITHOUT_AUTHORIZATION, or null when the request has none.
     */
    private class Received(val method: String, val path: String, val authorization: String?, val marker: String?, val body: String)

    private lateinit var http: HttpServer
    /**
     * Appended in arrival order, so received[0] is a test's first call.
     */
    private val received = mutableListOf<Received>()
    /**
     * Status and JSON body per request path; the path must match exactly, trailing slash included.
     */
    private val answers = mutableMapOf<String, Pair<Int, String>>()

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port, which is read back later through
        // http.address.port.
        http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            received += Received(
                exchange.requestMethod,
                path,
                exchange.requestHeaders.getFirst("Authorization"),
                exchange.requestHeaders.getFirst(ApiClient.WITHOUT_AUTHORIZATION),
                exchange.requestBody.readBytes().decodeToString()
            )
            // A path with no answer set gets 404 with an empty JSON object.
            val (status, json) = answers[path] ?: (404 to "{}")
            val bytes = json.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            // The length given is the byte count of the encoded JSON, not its character count.
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            // Closing the body through use ends the exchange, so the client gets its complete
            // response.
            exchange.responseBody.use { it.write(bytes) }
        }
        http.start()
        ApiClient.currentServer = Server("Local", "127.0.0.1:${http.address.port}", production = false, https = false)
        ApiClient.instance = ApiClient()
        UserDataManager.instance.accessToken = "access-1"
    }

    @After
    fun stopServer() {
        http.stop(0)
        ApiClient.instance = null
        ApiClient.server = null
    }

    @Test
    fun postsToTheCurrentServerWithTheBearerTokenAndDecodesTheModels() = runBlocking {
        // The extra key must be ignored by decoding, and items_available 3 must come out as
        // FEW_LEFT; store_name "Bakery" and branch "North" join as "Bakery - North".
        answers["/api/item/v7/item-7"] = 200 to """{"display_name":"Bakery - Evening bag","items_available":3,
            "pickup_interval":{"start":"2026-12-16T17:00:00Z","end":"2026-12-16T18:00:00Z"},
            "item":{"item_id":"item-7","price_including_taxes":{"currency":"EUR","minor_units":395,"decimals":2}},
            "store":{"store_id":"store-1","store_name":"Bakery","branch":"North"},"favorite":true,"extra":"ignored"}"""
        // The count path is keyed with its trailing slash, as the client sends it, and the answer
        // is a bare number, which must decode to 42.
        answers["/api/item/v8/count/"] = 200 to "42"

        val item = ApiClient.instance!!.api.getItem("item-7", ItemRequest().setUserId("user-1"))
        val count = ApiClient.instance!!.remoteApi.countItems(ListItemRequest.Builder().setUserId("user-1").setPage(0).build())

        assertEquals("POST", received[0].method)
        assertEquals("Bearer access-1", received[0].authorization)
        // Only user_id was set on the request, and only it appears in the body.
        assertEquals("""{"user_id":"user-1"}""", received[0].body)
        assertEquals("item-7", item.globalId)
        assertEquals("store-1", item.storeId)
        assertEquals("Bakery - North", item.store.storeNameAndBranch)
        assertEquals(395, item.information.priceIncludingTaxes!!.minorUnits)
        assertEquals(ItemState.FEW_LEFT, item.itemState)
        assertEquals(true, item.favorite)
        assertEquals("""{"user_id":"user-1","page":0}""", received[1].body)
        assertEquals(42, count)
    }

    @Test
    fun orderStatesAreReadIgnoringCaseAndAnUnknownStateIsNull() = runBlocking {
        // A lower-case state must still map to its enum constant, while an unknown payment state
        // must decode to null without failing the whole response.
        answers["/api/order/v7/order-1/cancel"] = 200 to """{"state":"cancel_deadline_exceeded"}"""
        answers["/api/payment/v3/payment-1"] = 200 to """{"payment_id":"payment-1","state":"SOMETHING_NEW"}"""

        val cancelled = ApiClient.instance!!.api.cancelOrder("order-1", CancelOrderRequest())
        val payment = ApiClient.instance!!.api.getPayment("payment-1")

        assertEquals(CancelOrderState.CANCEL_DEADLINE_EXCEEDED, cancelled!!.state)
        assertEquals("payment-1", payment!!.paymentId)
        assertNull(payment.state)
    }

    @Test
    fun withoutAuthorizationCallsCarryNoTokenAndNoMarker() = runBlocking {
        answers["/api/app/v1/app_settings"] = 200 to """{"countries":[{"display_name":"Denmark","iso":"DK"}]}"""

        val settings = ApiClient.instance!!.api.fetchAppSettings()

        assertEquals("/api/app/v1/app_settings", received[0].path)
        // This call must reach the server with neither a bearer token nor the marker header.
        assertNull(received[0].authorization)
        assertNull(received[0].marker)
        assertEquals("DK", settings!!.countries!![0].iso)
    }

    @Test
    fun helperServicesUseTheCurrentServerAndTheTokenRefreshKeepsItsStatus() = runBlocking {
        val port = http.address.port
        // The url of an entry must be built as http plus its domain, because https is false.
        answers["/env/v1/list.json"] = 200 to """{"entries":[{"name":"Local","domain":"127.0.0.1:$port","production":false,"https":false}]}"""
        answers["/api/location/v1/lookup"] = 200 to """{"name":"Copenhagen"}"""
        // The 401 must come back as a Response with that code and no body, rather than as a thrown
        // error.
        answers["/api/auth/v3/token/refresh"] = 401 to """{"errors":[]}"""

        val servers = ApiClient.instance!!.service.getEnvironmentList()!!.entries!!
        val place = ApiClient.instance!!.mapService.reverseLookup(GeoLocation(55.68, 12.57))
        val refresh = ApiClient.instance!!.getAuthApi().refresh(RefreshToken().setToken("refresh-1"))

        // All three helper services go to this same server, in the order they were called.
        assertEquals(listOf("/env/v1/list.json", "/api/location/v1/lookup", "/api/auth/v3/token/refresh"), received.map { it.path })
        assertEquals("http://127.0.0.1:$port", servers[0].url)
        assertEquals("""{"latitude":55.68,"longitude":12.57}""", received[1].body)
        assertEquals("Copenhagen", place.name)
        assertEquals("""{"refresh_token":"refresh-1"}""", received[2].body)
        assertEquals(401, refresh.code())
        assertFalse(refresh.isSuccessful)
        assertNull(refresh.body())
    }
}
