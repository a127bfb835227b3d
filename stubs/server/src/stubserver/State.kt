// Stand-in for the app's backend: the state it keeps in memory (stores and items from seed.json,
// users, sessions, orders, payments, vouchers, support requests...). Every answer is computed
// from here; callers hold the State lock while they read or change it.
package stubserver

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import java.io.File
import java.security.SecureRandom
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/** [fakeDoorPayment]: a payment method not yet offered there, shown to its users to measure their interest (a fake door). */
class Country(val iso: String, val name: String, val currency: String, val termsUrl: String?, val privacyUrl: String?, val callingCode: String?, val fakeDoorPayment: String? = null)

class Place(val name: String, val lat: Double, val lng: Double, val radiusKm: Double)

class StoreData(
    val id: String, val name: String, val branch: String?, val description: String?,
    val website: String?, val email: String?, val phone: String?, val timeZone: String,
    val lat: Double, val lng: Double, val street: String?, val city: String?, val postalCode: String?,
    val countryIso: String, val isManufacturer: Boolean, val weCare: Boolean, val deliveryMethod: String?,
    val unlockCode: String?, val logoUrl: String?, val coverUrl: String?,
    /** A charity's store: its items are donations, offered in the discover feed's donation row only. */
    val charity: Boolean = false,
)

class ItemData(
    val id: String, val storeId: String, val name: String, val description: String?, val category: String,
    val diet: List<String>, val price: Long, val value: Long, val currency: String, val decimals: Int,
    val vatPercent: Double, var stock: Int, val userLimit: Int, val pickupStart: LocalTime, val pickupEnd: LocalTime,
    val packaging: String, val buffet: Boolean, val foodHandling: String?, val collectionInfo: String?,
    val coverUrl: String?, val badges: List<String>,
    /** What the item holds that some can't eat: shown on the item's allergens page (pages/allergens/{id}). */
    val allergens: String? = null,
    /** A maker's item: how many products the box holds, when it arrives, and its questions and answers (link as a path of this server). */
    val productCount: Int? = null, val estimatedDelivery: String? = null, val faq: List<JsonObject> = emptyList(),
) {
    /** A window a test sets in instants, in place of the daily clock times (whether those are open moves with the hour). */
    var window: Pair<Instant, Instant>? = null
}

class VoucherCampaign(
    val code: String, val name: String, val description: String?, val items: Int, val maxItemPrice: Long?,
    val currency: String, val validDays: Long, val filter: String, val stores: List<String>, val countryIso: String?,
)

/** [countryIso]: the country it was issued in (its user's then), which the detail's country_id gives. */
class UserVoucher(val id: String, val campaign: VoucherCampaign, val validFrom: Instant, val validTo: Instant, var itemsLeft: Int, val countryIso: String)

class SavedCard(val id: String, val provider: String, val type: String, val display: String, val brand: String)

class User(val id: String, var email: String?, var name: String, var countryIso: String) {
    var phoneCountryCode: String? = null
    var phoneNumber: String? = null
    var newsletter = false
    var pushNotifications = true
    var emailVerified = false
    var pendingEmail: String? = null
    val favourites = LinkedHashSet<String>()
    val unlockedStores = LinkedHashSet<String>()
    val vouchers = ArrayList<UserVoucher>()
    val savedCards = ArrayList<SavedCard>()
    val pushTokens = LinkedHashSet<String>()
    val seenTooltips = LinkedHashSet<String>()
    val thirdParty = LinkedHashSet<String>()
    var exportRequestedAt: Instant? = null
    val referralCoupons = ArrayList<String>()
    /** The friend's invite code this user redeemed, if any. */
    var redeemedReferral: String? = null
    val createdAt: Instant = Instant.now()
}

class PendingLogin(val pollingId: String, val email: String, val pin: String, val token: String, val userId: String) {
    var used = false
    var collected = false
}

class Session(val userId: String, val expiresAt: Instant)

/** The order's own life: RESERVED, then PAID or USER_ABORTED; PAID ends REDEEMED, CANCELLED or NOT_COLLECTED. */
class OrderData(
    val id: String, val userId: String, val itemId: String, val quantity: Int, var createdAt: Instant,
    var pickupStart: Instant, var pickupEnd: Instant, val unitPrice: Long,
) {
    var state = "RESERVED"
    var paymentId: String? = null
    var address: JsonObject? = null
    var rating: JsonObject? = null
    var wouldBuyAgain: Boolean? = null
    var redeemedAt: Instant? = null
    var redeemer: String? = null
    var cancelledAt: Instant? = null
    var confirmationEmail: String? = null
    var voucherId: String? = null
    val receiptId: String get() = "R$id"
}

class PaymentData(val id: String, val orderId: String, val userId: String, val provider: String, val method: String?) {
    var paid = false
    var failureReason: String? = null
    var changedAt: Instant = Instant.now()
    var additionalAuth: JsonObject? = null
    var biometricsSecret: String? = null
    var storeCard = false
    /** The bank chosen for an iDEAL payment: its page is the one the user is sent to. */
    var bank: String? = null
}

class SupportRequest(val id: String, val userId: String?, val kind: String, val body: JsonObject) {
    var confirmed = false
    var refundChoice: String? = null
    val createdAt: Instant = Instant.now()
}

class Upload(val id: String, val name: String, val contentType: String, val bytes: ByteArray)

class State(seed: Seed) {
    val countries = seed.countries
    val places = seed.places
    val stores = LinkedHashMap<String, StoreData>().apply { seed.stores.forEach { put(it.id, it) } }
    val items = LinkedHashMap<String, ItemData>().apply { seed.items.forEach { put(it.id, it) } }
    val campaigns = seed.campaigns
    val referralCampaign = seed.referralCampaign
    /** The banks iDEAL offers (id to name). */
    val idealIssuers = seed.idealIssuers
    /** This server's own address as the app reaches it, for the pages it serves; set when it binds. */
    var baseUrl = ""

    val users = LinkedHashMap<String, User>()
    val accessTokens = HashMap<String, Session>()
    val refreshTokens = HashMap<String, String>()
    val pendingLogins = LinkedHashMap<String, PendingLogin>()
    val orders = LinkedHashMap<String, OrderData>()
    val payments = LinkedHashMap<String, PaymentData>()
    val supportRequests = LinkedHashMap<String, SupportRequest>()
    val uploads = LinkedHashMap<String, Upload>()
    val feedback = ArrayList<JsonObject>()
    val trackingEvents = ArrayList<JsonObject>()
    val anonymousEvents = ArrayList<JsonObject>()
    val businessLeads = ArrayList<JsonObject>()
    var accessTokenTtlSeconds = 3600L
    /** The message the app shows on opening (its page), and whether it blocks the app; none at first. */
    var openMessageUrl: String? = null
    var openMessageBlocking = false

    private val random = SecureRandom()
    private var nextId = 1000L

    fun newId(): String = (++nextId).toString()
    fun secret(bytes: Int = 24): String {
        val b = ByteArray(bytes)
        random.nextBytes(b)
        return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(b)
    }
    fun pin(): String = (random.nextInt(900000) + 100000).toString()

    // sessions

    fun userForAccessToken(token: String): User? {
        val s = accessTokens[token] ?: return null
        if (s.expiresAt.isBefore(Instant.now())) {
            accessTokens.remove(token)
            return null
        }
        return users[s.userId]
    }

    /** A new access/refresh pair for [user]. */
    fun issueTokens(user: User): Pair<String, String> {
        val access = secret()
        val refresh = secret()
        accessTokens[access] = Session(user.id, Instant.now().plusSeconds(accessTokenTtlSeconds))
        refreshTokens[refresh] = user.id
        return access to refresh
    }

    fun endSessions(userId: String) {
        accessTokens.values.removeIf { it.userId == userId }
        refreshTokens.values.removeIf { it == userId }
    }

    fun userByEmail(email: String): User? = users.values.firstOrNull { it.email.equals(email.trim(), ignoreCase = true) }

    fun startLogin(user: User, email: String): PendingLogin {
        val login = PendingLogin(secret(12), email, pin(), secret(), user.id)
        pendingLogins[login.pollingId] = login
        println("stub-server mail to $email: PIN ${login.pin}, link token ${login.token}")
        return login
    }

    // items and stores

    fun storeOf(item: ItemData) = stores.getValue(item.storeId)

    /** A store with an unlock code shows only to users who unlocked it. */
    fun visible(store: StoreData, user: User?) = store.unlockCode == null || (user != null && store.id in user.unlockedStores)

    fun zone(store: StoreData): ZoneId = ZoneId.of(store.timeZone)

    /** Today's pickup window in the store's zone, or tomorrow's once today's has ended (a test's window if set). */
    fun pickupWindow(item: ItemData, now: Instant = Instant.now()): Pair<Instant, Instant> {
        item.window?.let { return it }
        val zone = zone(storeOf(item))
        val today = LocalDate.now(zone)
        var start = ZonedDateTime.of(today, item.pickupStart, zone)
        var end = ZonedDateTime.of(today, item.pickupEnd, zone)
        if (!end.isAfter(start)) end = end.plusDays(1)
        if (!end.toInstant().isAfter(now)) {
            start = start.plusDays(1)
            end = end.plusDays(1)
        }
        return start.toInstant() to end.toInstant()
    }

    fun favouriteCount(itemId: String) = users.values.count { itemId in it.favourites }

    fun averageRating(itemId: String): Pair<Double, Int>? {
        val scores = orders.values.filter { it.itemId == itemId }
            .mapNotNull { it.rating?.objOf("overall", "overall_rating", "overallRating")?.int("score") }
        if (scores.isEmpty()) return null
        return scores.average() to scores.size
    }

    fun boughtBy(userId: String, itemId: String) = orders.values
        .filter { it.userId == userId && it.itemId == itemId && it.state in setOf("RESERVED", "PAID") }
        .sumOf { it.quantity }

    // orders and payments

    /** A collected or missed pickup can be rated once; a maker's delivery order (listRateableManufacturerOrders) from when it is paid. */
    fun canBeRated(o: OrderData) = o.rating == null &&
        (o.state == "REDEEMED" || o.state == "NOT_COLLECTED" || (o.state == "PAID" && storeOf(items.getValue(o.itemId)).isManufacturer))

    fun ordersOf(user: User) = orders.values.filter { it.userId == user.id && it.state !in setOf("RESERVED", "USER_ABORTED", "ABORTED") }

    fun markPaymentPaid(paymentId: String) {
        val payment = payments[paymentId] ?: throw IllegalArgumentException("no payment $paymentId")
        payment.paid = true
        payment.failureReason = null
        payment.changedAt = Instant.now()
        val order = orders.getValue(payment.orderId)
        if (order.state == "RESERVED") order.state = "PAID"
        val user = users[payment.userId]
        if (payment.storeCard && user != null && user.savedCards.none { it.id == "card-${payment.id}" }) {
            user.savedCards.add(SavedCard("card-${payment.id}", payment.provider, payment.method ?: "CREDITCARD", "•••• ${payment.id.takeLast(4)}", "visa"))
        }
    }

    /** The provider refused the payment: it ends unpaid with [reason]; its order stays reserved until let go. */
    fun markPaymentFailed(paymentId: String, reason: String) {
        val payment = payments[paymentId] ?: throw IllegalArgumentException("no payment $paymentId")
        payment.failureReason = reason
        payment.changedAt = Instant.now()
    }

    /** Stock goes back when a reserved or paid order ends without pickup. */
    fun releaseStock(order: OrderData) {
        items[order.itemId]?.let { it.stock += order.quantity }
        order.voucherId?.let { vid -> users[order.userId]?.vouchers?.firstOrNull { it.id == vid }?.let { it.itemsLeft += order.quantity } }
    }

    // impact: the same per-bag figures as the me page and the impact screens

    fun savedBags(user: User) = orders.values.filter { it.userId == user.id && it.state in setOf("PAID", "REDEEMED") }

    companion object {
        const val CO2E_GRAMS_PER_BAG = 2700
    }
}

/** Great-circle distance in metres. */
fun distanceMetres(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
    val r = 6_371_000.0
    val dLat = Math.toRadians(lat2 - lat1)
    val dLng = Math.toRadians(lng2 - lng1)
    val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2).pow(2)
    return 2 * r * asin(sqrt(a))
}

class Seed(
    val countries: List<Country>, val places: List<Place>, val stores: List<StoreData>, val items: List<ItemData>, val campaigns: List<VoucherCampaign>,
    val referralCampaign: VoucherCampaign?, val idealIssuers: List<Pair<String, String>>,
) {
    companion object {
        /** Reads [file], or seed.json beside the sources (stubs/server/seed.json from the project root). */
        fun load(file: File?): Seed {
            val f = file ?: listOf(File("stubs/server/seed.json"), File("seed.json"), File("../stubs/server/seed.json")).firstOrNull { it.isFile }
            ?: throw IllegalStateException("stubs/server/seed.json not found from ${File(".").absolutePath}")
            return parse(Json.parseToJsonElement(f.readText()).jsonObject)
        }

        fun parse(root: JsonObject): Seed {
            val countries = root.arr("countries").map { it.jsonObject }.map {
                Country(it.need("iso"), it.need("name"), it.need("currency"), it.str("terms_url"), it.str("privacy_url"), it.str("calling_code"), it.str("fake_door_payment"))
            }
            val places = root.arr("places").map { it.jsonObject }.map {
                Place(it.need("name"), it.dbl("latitude")!!, it.dbl("longitude")!!, it.dbl("radius_km") ?: 5.0)
            }
            val stores = ArrayList<StoreData>()
            val items = ArrayList<ItemData>()
            for (s in root.arr("stores").map { it.jsonObject }) {
                val loc = s.objOf("location")!!
                val addr = s.objOf("address") ?: JsonObject(emptyMap())
                val store = StoreData(
                    s.need("id"), s.need("name"), s.str("branch"), s.str("description"), s.str("website"), s.str("email"),
                    s.str("phone"), s.str("time_zone") ?: "UTC", loc.dbl("latitude")!!, loc.dbl("longitude")!!,
                    addr.str("street"), addr.str("city"), addr.str("postal_code"), addr.str("country") ?: "NL",
                    s.bool("manufacturer") ?: false, s.bool("we_care") ?: false, s.str("delivery_method"),
                    s.str("unlock_code"), s.str("logo_url"), s.str("cover_url"), s.bool("charity") ?: false,
                )
                stores.add(store)
                for (i in s.arr("items").map { it.jsonObject }) {
                    val pickup = i.strings("pickup")
                    items.add(ItemData(
                        i.need("id"), store.id, i.need("name"), i.str("description"), i.str("category") ?: "OTHER",
                        i.strings("diet"), i.long("price")!!, i.long("value")!!, i.str("currency") ?: "EUR", i.int("decimals") ?: 2,
                        i.dbl("vat") ?: 0.0, i.int("stock") ?: 0, i.int("limit") ?: 0,
                        LocalTime.parse(pickup.getOrElse(0) { "17:00" }), LocalTime.parse(pickup.getOrElse(1) { "18:00" }),
                        i.str("packaging") ?: "UNKNOWN", i.bool("buffet") ?: false, i.str("food_handling"), i.str("collection_info"),
                        i.str("cover_url"), i.strings("badges"), i.str("allergens"),
                        i.int("product_count"), i.str("estimated_delivery"), i.arr("faq").map { it.jsonObject },
                    ))
                }
            }
            val campaign = { it: JsonObject, code: String ->
                VoucherCampaign(code, it.need("name"), it.str("description"), it.int("items") ?: 1, it.long("max_item_price"),
                    it.str("currency") ?: "EUR", it.long("valid_days") ?: 30, it.str("filter") ?: "NONE", it.strings("stores"), it.str("country"))
            }
            val campaigns = root.arr("voucher_campaigns").map { it.jsonObject }.map { campaign(it, it.need("code")) }
            // The voucher a friend's invite code gives (its code is the invite's own).
            val referral = root.objOf("referral_voucher")?.let { campaign(it, "") }
            val issuers = root.arr("ideal_issuers").map { it.jsonObject }.map { it.need("id") to it.need("name") }
            return Seed(countries, places, stores, items, campaigns, referral, issuers)
        }
    }
}
