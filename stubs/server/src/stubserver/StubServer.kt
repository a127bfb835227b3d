// Stand-in for the app's backend: the HTTP server, routing and token check. It answers the
// endpoints of network/RemoteApi.kt from the in-memory state in State.kt, on 127.0.0.1 only.
package stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

class StubServer(port: Int = 0, seedFile: File? = null) {

    private val http: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)

    val port: Int get() = http.address.port

    val state = State(Seed.load(seedFile))

    /** Lifetime of a new access token; a test may shorten it to see a token expire. */
    var accessTokenTtlSeconds: Long
        get() = state.accessTokenTtlSeconds
        set(value) { state.accessTokenTtlSeconds = value }

    private val routes = ArrayList<Route>()

    /** How often each path (as "api/order/v7/active") was asked, for a test to count. */
    val calls = java.util.concurrent.ConcurrentHashMap<String, Int>()

    init {
        state.baseUrl = baseUrl()
        authRoutes(this)
        itemRoutes(this)
        orderRoutes(this)
        miscRoutes(this)
        // Literal paths win over paths with ids in the same place.
        routes.sortBy { r -> r.parts.count { it.startsWith("{") } }
        http.executor = Executors.newFixedThreadPool(4)
        http.createContext("/") { exchange -> serve(exchange) }
    }

    fun start(): StubServer {
        http.start()
        return this
    }

    fun stop() {
        http.stop(0)
        (http.executor as? java.util.concurrent.ExecutorService)?.shutdownNow()
    }

    /** The only way a payment becomes paid: its order turns PAID. */
    fun markPaymentPaid(paymentId: String) = synchronized(state) { state.markPaymentPaid(paymentId) }

    /** The provider refuses the payment (e.g. the bank declines it). */
    fun markPaymentFailed(paymentId: String, reason: String = "REFUSED") = synchronized(state) { state.markPaymentFailed(paymentId, reason) }

    /** The PIN and magic-link token last mailed to [email], as a user would read them. */
    fun lastLoginMail(email: String): LoginMail? = synchronized(state) {
        state.pendingLogins.values.lastOrNull { it.email.equals(email, true) }?.let { LoginMail(it.pin, it.token, it.pollingId) }
    }

    /** The message the app settings carry from now on: its page, and whether it blocks the app. */
    fun setOpenMessage(url: String?, blocking: Boolean) = synchronized(state) {
        state.openMessageUrl = url
        state.openMessageBlocking = blocking
    }

    data class LoginMail(val pin: String, val token: String, val pollingId: String)

    fun route(method: String, pattern: String, auth: Boolean = true, handler: (Call) -> Reply) {
        routes.add(Route(method, pattern, auth, handler))
    }

    private fun serve(exchange: HttpExchange) {
        val reply = try {
            dispatch(exchange)
        } catch (e: BadRequest) {
            fail(400, e.message ?: "bad request")
        } catch (e: Exception) {
            e.printStackTrace()
            fail(500, e.toString())
        }
        val bytes = reply.bytes ?: reply.json?.toByteArray() ?: ByteArray(0)
        exchange.responseHeaders.add("Content-Type", reply.contentType)
        if (reply.status == 204 || bytes.isEmpty()) {
            exchange.sendResponseHeaders(reply.status, -1)
        } else {
            exchange.sendResponseHeaders(reply.status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        exchange.close()
    }

    private fun dispatch(exchange: HttpExchange): Reply {
        val path = exchange.requestURI.rawPath.trim('/')
        calls.merge(path, 1, Int::plus)
        val segs = path.split('/').filter { it.isNotEmpty() }.map { URLDecoder.decode(it, "UTF-8") }
        val method = exchange.requestMethod.uppercase()
        var found: Pair<Route, List<String>>? = null
        var pathKnown = false
        for (r in routes) {
            val params = r.match(segs) ?: continue
            pathKnown = true
            if (r.method == method) { found = r to params; break }
        }
        if (found == null) return if (pathKnown) fail(405, "method not allowed") else fail(404, "no such endpoint: /$path")
        val (route, params) = found
        val raw = exchange.requestBody.readBytes()
        val contentType = exchange.requestHeaders.getFirst("Content-Type")
        val body = parseBody(raw, contentType)
        return synchronized(state) {
            val bearer = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer")?.trim()
            val user = bearer?.let { state.userForAccessToken(it) }
            if (route.auth && user == null) {
                fail(401, if (bearer == null) "missing access token" else "unknown or expired access token")
            } else {
                route.handler(Call(this, params, body, raw, contentType, user, bearer))
            }
        }
    }

    private fun parseBody(raw: ByteArray, contentType: String?): JsonObject {
        if (raw.isEmpty() || contentType?.startsWith("multipart/") == true) return JsonObject(emptyMap())
        val text = raw.toString(Charsets.UTF_8).trim()
        if (!text.startsWith("{")) return JsonObject(emptyMap())
        return try {
            Json.parseToJsonElement(text).jsonObject
        } catch (e: Exception) {
            throw BadRequest("malformed JSON body")
        }
    }

    /** The address this server gives for its own files (uploads), as the app reaches it. */
    fun baseUrl() = "http://127.0.0.1:$port"
}

class Route(val method: String, pattern: String, val auth: Boolean, val handler: (Call) -> Reply) {
    val parts = pattern.trim('/').split('/')

    fun match(segs: List<String>): List<String>? {
        if (segs.size != parts.size) return null
        val params = ArrayList<String>()
        for (i in parts.indices) {
            if (parts[i].startsWith("{")) params.add(segs[i])
            else if (parts[i] != segs[i]) return null
        }
        return params
    }
}

class BadRequest(message: String) : Exception(message)

class Call(
    val server: StubServer,
    val params: List<String>,
    val body: JsonObject,
    val raw: ByteArray,
    val contentType: String?,
    private val caller: User?,
    val bearer: String?,
) {
    val state: State get() = server.state
    val user: User get() = caller ?: throw IllegalStateException("route needs a signed-in user")
    val userOrNull: User? get() = caller
    fun param(i: Int = 0) = params[i]
}

class Reply(val status: Int, val json: String?, val bytes: ByteArray? = null, val contentType: String = "application/json; charset=utf-8")

fun ok(json: JsonElement) = Reply(200, json.toString())
fun noContent() = Reply(200, null)
fun status(code: Int) = Reply(code, null)
fun fail(code: Int, message: String) = Reply(code, obj("errors" to listOf(obj("code" to "E$code", "message" to message))).toString())

fun main(args: Array<String>) {
    val port = args.firstOrNull()?.toIntOrNull() ?: 0
    val seed = args.getOrNull(1)?.let { File(it) }
    val server = StubServer(port, seed).start()
    println(server.port)
    System.out.flush()
    Runtime.getRuntime().addShutdownHook(Thread { server.stop() })
    Thread.currentThread().join()
}
