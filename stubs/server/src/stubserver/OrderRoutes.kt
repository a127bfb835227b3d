// Stand-in for the app's backend: orders through their states (reserve, address, pay, poll,
// abort, cancel, redeem, rate, not collected, charity document, confirmation e-mail), payments,
// payment methods and saved cards, and vouchers. A payment stays unpaid until
// StubServer.markPaymentPaid is called for it.
package stubserver

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import java.time.Instant
import java.time.temporal.ChronoUnit

/** An unpaid reservation is let go after this long and its stock goes back. */
const val RESERVATION_MINUTES = 15L

fun orderRoutes(s: StubServer) {

    s.route("POST", "api/order/v7/create/{itemId}") { c ->
        c.state.expireReservations()
        val item = c.state.items[c.param()]?.takeIf { c.state.visible(c.state.storeOf(it), c.user) }
            ?: return@route fail(404, "no item ${c.param()}")
        val count = c.body.int("item_count") ?: throw BadRequest("missing item_count")
        if (count < 1) return@route fail(400, "item_count must be at least 1")
        val (start, end) = c.state.pickupWindow(item)
        val state = when {
            item.stock == 0 -> "SOLD_OUT"
            count > item.stock -> "INSUFFICIENT_STOCK"
            item.userLimit > 0 && c.state.boughtBy(c.user.id, item.id) + count > item.userLimit -> "OVER_USER_LIMIT"
            !Instant.now().isBefore(end) -> "SALE_CLOSED"
            else -> "SUCCESS"
        }
        if (state != "SUCCESS") return@route ok(obj("state" to state))
        item.stock -= count
        val order = OrderData(c.state.newId(), c.user.id, item.id, count, Instant.now(), start, end, item.price)
        c.state.orders[order.id] = order
        val last = c.state.orders.values.lastOrNull { it.userId == c.user.id && it.address != null && it.id != order.id }
        ok(obj("state" to "SUCCESS", "order" to c.state.order(order), "user_address" to last?.address))
    }

    s.route("POST", "api/order/v7/{orderId}/setAddress") { c ->
        val order = ownOrder(c) ?: return@route fail(404, "no order ${c.param()}")
        val invalid = invalidAddressFields(c.body)
        if (invalid.isEmpty()) order.address = JsonObject(c.body.filterKeys { it in USER_ADDRESS_KEYS })
        ok(obj("valid" to invalid.isEmpty(), "invalid_fields" to invalid))
    }

    s.route("POST", "api/order/v7/{orderId}/pay") { c ->
        c.state.expireReservations()
        val order = ownOrder(c) ?: return@route fail(404, "no order ${c.param()}")
        if (order.state != "RESERVED") return@route fail(409, "order is ${order.state}")
        val item = c.state.items.getValue(order.itemId)
        if (c.state.storeOf(item).deliveryMethod == "HOME" && order.address == null) return@route fail(400, "order needs an address")
        val auth = c.body.objOf("authorization") ?: throw BadRequest("missing authorization")
        val payload = auth.objOf("authorization_payload")
        val provider = auth.str("payment_provider") ?: throw BadRequest("missing authorization.payment_provider")
        val type = payload?.str("payment_type")
        if (provider == "VOUCHER" || type == "VOUCHER") {
            val voucher = usableVoucher(c.state, c.user, item, order.quantity) ?: return@route fail(400, "no voucher covers this order")
            voucher.itemsLeft -= order.quantity
            order.voucherId = voucher.id
        }
        // iDEAL is paid at the bank the user chose from the method's list.
        val bank = if (provider == "ADYEN" && type == "IDEAL") payload?.str("payload")?.let { Json.parseToJsonElement(it).jsonObject.str("issuer") }
            ?.takeIf { id -> c.state.idealIssuers.any { it.first == id } } ?: return@route fail(400, "choose one of iDEAL's banks") else null
        val payment = PaymentData(c.state.newId(), order.id, c.user.id, provider, type)
        payment.bank = bank
        payment.storeCard = payload?.bool("save_payment_method") ?: false
        c.state.payments[payment.id] = payment
        order.paymentId = payment.id
        ok(c.state.payment(payment))
    }

    s.route("POST", "api/order/v7/{orderId}/abort") { c ->
        val order = ownOrder(c) ?: return@route fail(404, "no order ${c.param()}")
        ok(obj("state" to when (order.state) {
            "RESERVED" -> { order.state = "USER_ABORTED"; order.cancelledAt = Instant.now(); c.state.releaseStock(order); "SUCCESS" }
            "USER_ABORTED", "ABORTED", "CANCELLED" -> "ALREADY_CANCELLED"
            else -> "DEADLINE_EXCEEDED"
        }))
    }

    s.route("POST", "api/order/v7/{orderId}/cancel") { c ->
        val order = ownOrder(c) ?: return@route fail(404, "no order ${c.param()}")
        ok(obj("state" to when (order.state) {
            "RESERVED", "PAID" -> if (order.state == "PAID" && Instant.now().isAfter(cancelUntil(order))) "CANCEL_DEADLINE_EXCEEDED" else {
                order.state = "CANCELLED"; order.cancelledAt = Instant.now(); c.state.releaseStock(order); "SUCCESS"
            }
            "CANCELLED", "USER_ABORTED", "ABORTED" -> "ALREADY_CANCELLED"
            else -> "CANCEL_DEADLINE_EXCEEDED"
        }))
    }

    s.route("POST", "api/payment/v3/{paymentId}") { c ->
        val p = ownPayment(c) ?: return@route fail(404, "no payment ${c.param()}")
        ok(c.state.payment(p))
    }

    s.route("POST", "api/payment/v3/{paymentId}/additionalAuthorization") { c ->
        val p = ownPayment(c) ?: return@route fail(404, "no payment ${c.param()}")
        p.additionalAuth = c.body
        p.changedAt = Instant.now()
        ok(c.state.payment(p))
    }

    s.route("POST", "api/payment/v3/{paymentId}/biometrics") { c ->
        val p = ownPayment(c) ?: return@route fail(404, "no payment ${c.param()}")
        if (!p.paid) return@route fail(409, "payment is not paid")
        val secret = p.biometricsSecret ?: c.state.secret().also { p.biometricsSecret = it }
        ok(obj("biometrics_protected_secret" to secret))
    }

    s.route("POST", "api/order/v7/active") { c ->
        c.state.expireReservations()
        ok(orderList(c.state, c.state.ordersOf(c.user).filter { it.state == "PAID" }, false))
    }

    s.route("POST", "api/order/v7/inactive") { c ->
        val paging = c.body.objOf("paging")
        val size = maxOf(1, paging?.int("size") ?: 20)
        val page = maxOf(0, paging?.int("page") ?: 0)
        val all = c.state.ordersOf(c.user).filter { it.state != "PAID" }.sortedByDescending { it.createdAt }
        ok(orderList(c.state, all.drop(page * size).take(size), all.size > (page + 1) * size))
    }

    // Orders by month, newest first; a page ends after [size] orders at a month boundary.
    s.route("POST", "api/order/v7") { c ->
        val paging = c.body.objOf("paging")
        val size = maxOf(1, paging?.int("size") ?: 20)
        val fromYear = paging?.int("next_page_year")
        val fromMonth = paging?.int("next_page_month")
        val zone = java.time.ZoneOffset.UTC
        val months = c.state.ordersOf(c.user).sortedByDescending { it.createdAt }
            .groupBy { val d = it.createdAt.atZone(zone); d.year to d.monthValue }
            .filterKeys { (y, m) -> fromYear == null || fromMonth == null || y * 12 + m <= fromYear * 12 + fromMonth }
            .entries.toList()
        val page = ArrayList<Map.Entry<Pair<Int, Int>, List<OrderData>>>()
        var count = 0
        for (e in months) {
            if (count >= size) break
            page.add(e)
            count += e.value.size
        }
        val next = months.getOrNull(page.size)?.key
        ok(obj(
            "monthly_orders" to page.map { (ym, list) ->
                obj("year" to ym.first, "month" to ym.second, "orders" to list.map { c.state.order(it) }, "magic_bag_count" to bagCount(list))
            },
            "magic_bag_count" to bagCount(months.flatMap { it.value }),
            "next_page_year" to next?.first,
            "next_page_month" to next?.second,
            "has_more" to (next != null),
        ))
    }

    s.route("POST", "api/order/v7/{orderId}") { c ->
        c.state.expireReservations()
        val order = ownOrder(c) ?: return@route fail(404, "no order ${c.param()}")
        ok(obj("order" to c.state.order(order)))
    }

    s.route("POST", "api/order/v7/{orderId}/status") { c ->
        c.state.expireReservations()
        val order = ownOrder(c) ?: return@route fail(404, "no order ${c.param()}")
        ok(orderInfo(order))
    }

    s.route("POST", "api/order/v7/{receiptId}/sendOrderConfirmedEmail") { c ->
        val order = c.state.orders.values.firstOrNull { (it.receiptId == c.param() || it.id == c.param()) && it.userId == c.user.id }
            ?: return@route fail(404, "no receipt ${c.param()}")
        if (order.state == "RESERVED") return@route fail(409, "order is not paid")
        order.confirmationEmail = c.body.str("email") ?: c.user.email
        // No e-mail is sent: the stub only records the address on the order and prints a line to
        // standard output.
        println("stub-server order ${order.id} confirmation mailed to ${order.confirmationEmail}")
        noContent()
    }

    s.route("POST", "api/order/v7/{orderId}/rate") { c ->
        val order = ownOrder(c) ?: return@route fail(404, "no order ${c.param()}")
        if (order.rating != null) return@route fail(409, "order already rated")
        if (!c.state.canBeRated(order)) return@route fail(409, "order is ${order.state}")
        order.rating = c.body
        noContent()
    }

    s.route("POST", "api/order/v7/{orderId}/markNotCollected") { c ->
        val order = ownOrder(c) ?: return@route fail(404, "no order ${c.param()}")
        if (order.state != "PAID") return@route fail(409, "order is ${order.state}")
        if (Instant.now().isBefore(order.pickupStart)) return@route fail(409, "pickup has not started")
        order.state = "NOT_COLLECTED"
        noContent()
    }

    // redeemOrder posts no body; redeemCharityOrder names who picked it up.
    s.route("POST", "api/order/v7/{orderId}/redeem") { c ->
        val order = ownOrder(c) ?: return@route fail(404, "no order ${c.param()}")
        ok(obj("state" to when (order.state) {
            "PAID" -> {
                order.state = "REDEEMED"
                order.redeemedAt = Instant.now()
                order.redeemer = c.body.str("redeeming_user_name")
                "SUCCESS"
            }
            "REDEEMED" -> "ALREADY_REDEEMED"
            else -> return@route fail(409, "order is ${order.state}")
        }))
    }

    s.route("POST", "api/order/v7/{orderId}/charityPickupDocumentUrl") { c ->
        val order = ownOrder(c) ?: return@route fail(404, "no order ${c.param()}")
        if (order.redeemer == null) return@route fail(409, "order was not redeemed for a charity")
        ok(obj("charity_pickup_document_url" to "${c.server.baseUrl()}/documents/${order.id}"))
    }

    s.route("GET", "documents/{orderId}", auth = false) { c ->
        val order = c.state.orders[c.param()]?.takeIf { it.redeemer != null } ?: return@route fail(404, "no document")
        val item = c.state.items.getValue(order.itemId)
        val text = "Pickup document\nOrder ${order.id}\n${order.quantity} x ${item.name} from ${c.state.storeOf(item).name}\n" +
            "Picked up by ${order.redeemer} at ${iso(order.redeemedAt)}\n"
        Reply(200, null, text.toByteArray(), "text/plain; charset=utf-8")
    }

    s.route("POST", "api/order/v7/{orderId}/wouldBuyAgain") { c ->
        val order = ownOrder(c) ?: return@route fail(404, "no order ${c.param()}")
        order.wouldBuyAgain = c.body.bool("would_buy_again") ?: throw BadRequest("missing would_buy_again")
        noContent()
    }

    s.route("POST", "api/order/v7/listRateableManufacturerOrders") { c ->
        ok(json(c.state.ordersOf(c.user)
            .filter { it.rating == null && it.state in setOf("PAID", "REDEEMED") && c.state.storeOf(c.state.items.getValue(it.itemId)).isManufacturer }
            .map { obj("order_id" to it.id, "item_name" to c.state.items.getValue(it.itemId).name) }))
    }

    s.route("POST", "api/paymentMethod/v1") { c -> ok(paymentMethods(c, null)) }

    s.route("POST", "api/paymentMethod/v1/item/{itemId}") { c ->
        val item = c.state.items[c.param()] ?: return@route fail(404, "no item ${c.param()}")
        ok(paymentMethods(c, item))
    }

    s.route("POST", "api/paymentMethod/v1/savedpaymentmethod/delete") { c ->
        val token = c.body.need("provider_token")
        val removed = c.user.savedCards.removeIf { it.id == token }
        ok(obj("result" to if (removed) "SUCCESS" else "NOT_FOUND"))
    }

    s.route("POST", "api/voucher/v3") { c -> ok(obj("vouchers" to usableVouchers(c.user).map { c.state.voucher(it) })) }

    s.route("POST", "api/voucher/v3/add") { c ->
        val code = c.body.need("activation_code").trim()
        c.state.users.values.firstNotNullOfOrNull { u -> u.referralCoupons.firstOrNull { it.equals(code, ignoreCase = true) }?.let { u to it } }
            ?.let { (inviter, invite) -> return@route redeemInvite(c, inviter, invite) }
        val campaign = c.state.campaigns.firstOrNull { it.code.equals(code, ignoreCase = true) }
        when {
            campaign == null -> ok(obj("state" to "NOT_VALID"))
            c.user.vouchers.any { it.campaign === campaign } -> ok(obj("state" to "ALREADY_USED"))
            campaign.countryIso != null && campaign.countryIso != c.user.countryIso -> ok(obj("state" to "USER_NOT_ELIGIBLE"))
            else -> ok(obj("state" to "OK", "voucher_details" to c.state.voucherDetails(c.state.giveVoucher(c.user, campaign))))
        }
    }

    s.route("POST", "api/voucher/v3/{voucherId}") { c ->
        val v = c.user.vouchers.firstOrNull { it.id == c.param() } ?: return@route fail(404, "no voucher ${c.param()}")
        ok(c.state.voucherDetails(v))
    }

    s.route("POST", "api/voucher/v3/{voucherId}/storeFilterList") { c ->
        val v = c.user.vouchers.firstOrNull { it.id == c.param() } ?: return@route fail(404, "no voucher ${c.param()}")
        val listed = v.campaign.stores.mapNotNull { c.state.stores[it] }.map { obj("id" to it.id, "name" to it.name) }
        ok(when (v.campaign.filter) {
            "WHITELIST" -> obj("whitelist" to listed)
            "BLACKLIST" -> obj("blacklist" to listed)
            else -> obj()
        })
    }
}

/**
 * A friend's invite code (another user's, from their me page) gives a user who has saved no bag yet the referral voucher,
 * once; the code is then used.
 */
private fun redeemInvite(c: Call, inviter: User, code: String): Reply {
    val campaign = c.state.referralCampaign ?: return ok(obj("state" to "NOT_VALID"))
    val refuse = { state: String -> ok(obj("state" to state, "type" to "USER_REFERRAL")) }
    return when {
        c.state.referralUsed(code) -> refuse("ALREADY_USED")
        inviter === c.user || c.user.redeemedReferral != null || c.state.savedBags(c.user).isNotEmpty() -> refuse("USER_NOT_ELIGIBLE")
        else -> {
            c.user.redeemedReferral = code
            ok(obj("state" to "OK", "type" to "USER_REFERRAL", "voucher_details" to c.state.voucherDetails(c.state.giveVoucher(c.user, campaign))))
        }
    }
}

/** A voucher of [campaign] for [user], in the user's country, valid from now for the campaign's days. */
private fun State.giveVoucher(user: User, campaign: VoucherCampaign): UserVoucher {
    val now = Instant.now()
    return UserVoucher(newId(), campaign, now, now.plus(campaign.validDays, ChronoUnit.DAYS), campaign.items, user.countryIso).also { user.vouchers.add(it) }
}

fun State.expireReservations() {
    val cutoff = Instant.now().minus(RESERVATION_MINUTES, ChronoUnit.MINUTES)
    orders.values.filter { it.state == "RESERVED" && it.createdAt.isBefore(cutoff) && payments[it.paymentId]?.paid != true }.forEach {
        it.state = "ABORTED"
        releaseStock(it)
    }
}

private fun ownOrder(c: Call) = c.state.orders[c.param()]?.takeIf { it.userId == c.user.id }
private fun ownPayment(c: Call) = c.state.payments[c.param()]?.takeIf { it.userId == c.user.id }

fun cancelUntil(o: OrderData): Instant = o.pickupStart.minus(2, ChronoUnit.HOURS).coerceAtLeast(o.createdAt.plusSeconds(600))

/** OrderInfo: the order's own state, which checkout polls. */
fun orderInfo(o: OrderData) = obj("order_id" to o.id, "state" to o.state)

fun orderList(state: State, list: List<OrderData>, hasMore: Boolean) =
    obj("current_time" to iso(Instant.now()), "has_more" to hasMore, "orders" to list.map { state.order(it) })

private fun bagCount(list: List<OrderData>) = list.filter { it.state == "PAID" || it.state == "REDEEMED" }.sumOf { it.quantity }

private val USER_ADDRESS_KEYS = setOf(
    "name", "email", "address_line1", "address_line2", "city", "postal_code", "country_iso_alpha2", "street_name",
    "house_number", "house_number_addition", "state", "phone_country_code", "phone",
)

/** PaymentResponse. The state stays absent while unpaid. */
fun State.payment(p: PaymentData) = obj(
    "payment_id" to p.id,
    "order_id" to p.orderId,
    "user_id" to p.userId,
    "payment_provider" to p.provider,
    "state" to if (p.paid) "CAPTURED" else null,
    "failure_reason" to p.failureReason,
    "latest_change" to obj("changed_at" to iso(p.changedAt), "reason" to if (p.paid) "PAID" else if (p.failureReason != null) "FAILED" else "CREATED"),
    "payload" to redirectAction(p)?.toString(),
)

/** The methods paid on the provider's own page, reached by a redirect. */
private val REDIRECT_TYPES = setOf("IDEAL", "SOFORT", "TWINT", "VIPPS", "REDIRECT")

/**
 * Adyen's redirect action (as its SDK reads it) while a redirect method's payment waits for the user's return from the
 * provider's page; none once the additional authorisation (the redirect's result) has come or the payment has ended.
 */
private fun redirectAction(p: PaymentData) =
    if (p.provider != "ADYEN" || p.method !in REDIRECT_TYPES || p.paid || p.failureReason != null || p.additionalAuth != null) null
    else obj("type" to "redirect", "paymentMethodType" to adyenType(p.method!!), "method" to "GET",
        "url" to "https://provider.example/pay/${p.id}" + (p.bank?.let { "?bank=$it" } ?: ""), "paymentData" to "pd-${p.id}")

private val ADDRESS_FIELDS = listOf(
    "NAME" to listOf("name"), "EMAIL" to listOf("email"), "PHONE_NUMBER" to listOf("phone"),
    "ADDRESS_LINE1" to listOf("address_line1", "street_name"), "CITY" to listOf("city"), "POSTAL_CODE" to listOf("postal_code"),
)

fun invalidAddressFields(a: JsonObject): List<String> {
    val bad = ADDRESS_FIELDS.filter { (_, keys) -> a.str(*keys.toTypedArray()).isNullOrBlank() }.map { it.first }.toMutableList()
    a.str("email")?.let { if (!it.contains('@') && "EMAIL" !in bad) bad.add("EMAIL") }
    a.str("phone")?.let { if (it.count { ch -> ch.isDigit() } < 6 && "PHONE_NUMBER" !in bad) bad.add("PHONE_NUMBER") }
    return bad
}

fun usableVoucher(state: State, user: User, item: ItemData, quantity: Int): UserVoucher? = user.vouchers.firstOrNull { v ->
    val c = v.campaign
    voucherState(v) == "ACTIVE" && v.itemsLeft >= quantity && (c.maxItemPrice == null || item.price <= c.maxItemPrice) &&
        c.currency == item.currency &&
        when (c.filter) { "WHITELIST" -> item.storeId in c.stores; "BLACKLIST" -> item.storeId !in c.stores; else -> true }
}

/** The PaymentType names the app knows. */
private val PAYMENT_TYPES = setOf(
    "CREDITCARD", "GOOGLEPAY", "BCMCCARD", "PAYPAL", "IDEAL", "BLIK", "MBWAY", "VOUCHER", "TWINT", "VIPPS", "SOFORT", "SWISH", "REDIRECT", "VENMO",
)

/** The payment method type names of Adyen's SDK for the app's PaymentType names. */
private fun adyenType(type: String) = when (type) {
    "CREDITCARD" -> "scheme"
    "BCMCCARD" -> "bcmc"
    "SOFORT" -> "directEbanking"
    else -> type.lowercase()
}

/**
 * PaymentMethodsResponse: the requested providers' types, each once through the first provider that names it (iDEAL with
 * its banks), saved cards, a voucher if one covers the item (without an item, if the user holds an active one), and the
 * user's country's fake-door method (carrying the voucher that would cover the item, if any).
 */
private fun paymentMethods(c: Call, item: ItemData?): JsonObject {
    val supported = c.body.arr("supported_types").mapNotNull { it as? JsonObject }
    val methods = ArrayList<JsonObject>()
    for (card in c.user.savedCards) {
        if (supported.any { it.str("provider") == card.provider }) methods.add(obj(
            "provider_type" to card.provider.lowercase() + "SavedPaymentMethod",
            "payment_provider" to card.provider, "payment_type" to card.type, "display_value" to card.display,
            "card_identifier" to card.id, "card_status" to "ACTIVE", "icons" to obj("icons" to listOf(obj("brand" to card.brand))),
            // Adyen's StoredPaymentMethod, as its SDK reads it.
            "adyen_payload" to if (card.provider != "ADYEN") null else obj(
                "type" to adyenType(card.type), "id" to card.id, "brand" to card.brand, "name" to card.display,
                "lastFour" to card.display.takeLast(4), "supportedShopperInteractions" to listOf("Ecommerce"),
            ).toString(),
        ))
    }
    val offered = HashSet<String>()
    for (s in supported) {
        val provider = s.str("provider") ?: continue
        for (type in s.strings("payment_types")) {
            if (type == "VOUCHER" || type !in PAYMENT_TYPES || !offered.add(type)) continue
            val name = type.lowercase().replaceFirstChar { it.uppercase() }
            methods.add(obj(
                "provider_type" to provider.lowercase() + "PaymentMethod",
                "payment_provider" to provider, "payment_type" to type, "display_value" to name, "card_status" to "ACTIVE",
                // Adyen's PaymentMethod, as its SDK reads it.
                "adyen_payload" to if (provider != "ADYEN") null else obj(
                    "type" to adyenType(type), "name" to name, "brands" to if (type == "CREDITCARD") listOf("visa", "mc") else null,
                    "issuers" to if (type == "IDEAL") c.state.idealIssuers.map { (id, bank) -> obj("id" to id, "name" to bank) } else null,
                ).toString(),
            ))
        }
    }
    val voucher = if (item != null) usableVoucher(c.state, c.user, item, 1) else c.user.vouchers.firstOrNull { voucherState(it) == "ACTIVE" }
    voucher?.let { v ->
        methods.add(0, obj(
            "provider_type" to "voucherPaymentMethod", "payment_provider" to "VOUCHER", "payment_type" to "VOUCHER",
            "display_value" to v.campaign.name, "card_status" to "ACTIVE",
            "recurring_info" to obj("recurring_id" to v.id, "items_left" to v.itemsLeft, "display_value" to v.campaign.name),
        ))
    }
    c.state.countries.firstOrNull { it.iso == c.user.countryIso }?.fakeDoorPayment?.let { name ->
        val v = item?.let { usableVoucher(c.state, c.user, it, 1) }
        methods.add(obj(
            "provider_type" to "voucherPaymentMethod", "payment_provider" to "VOUCHER", "payment_type" to "FAKE_DOOR",
            "display_value" to name, "card_status" to "ACTIVE",
            "recurring_info" to obj("recurring_id" to v?.id, "items_left" to (v?.itemsLeft ?: 0), "display_value" to name),
        ))
    }
    return obj("payment_methods" to methods)
}
