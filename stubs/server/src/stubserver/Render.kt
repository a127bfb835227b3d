// Stand-in for the app's backend: turns the state into the JSON shapes of the app's models
// (com.app.tgtg.model.remote.**), using their @SerialName keys.
package stubserver

import kotlinx.serialization.json.JsonObject
import java.time.Instant
import java.time.temporal.ChronoUnit

fun iso(t: Instant?): String? = t?.truncatedTo(ChronoUnit.SECONDS)?.toString()

fun price(minor: Long, currency: String, decimals: Int) = obj("currency" to currency, "minor_units" to minor, "decimals" to decimals)

fun picture(url: String?, id: String) = obj("picture_id" to id, "current_url" to url)

fun latLng(lat: Double, lng: Double) = obj("latitude" to lat, "longitude" to lng)

fun State.countryName(iso: String) = countries.firstOrNull { it.iso == iso }?.name

fun State.address(store: StoreData) = obj(
    "address_line" to listOfNotNull(store.street, listOfNotNull(store.postalCode, store.city).joinToString(" ")).joinToString(", "),
    "city" to store.city,
    "postal_code" to store.postalCode,
    "country" to obj("iso_code" to store.countryIso, "name" to countryName(store.countryIso)),
)

/** PickupLocation and StoreLocation share this shape. */
fun State.location(store: StoreData) = obj("address" to address(store), "location" to latLng(store.lat, store.lng))

/** ItemsSalesTax lines for [total] minor units of [item] taxes included. */
fun taxes(item: ItemData, total: Long) =
    if (item.vatPercent > 0) listOf(obj("tax_description" to "VAT ${item.vatPercent}%", "tax_amount" to price(total - priceExcl(total, item.vatPercent), item.currency, item.decimals)))
    else emptyList()

fun priceExcl(minor: Long, vat: Double) = Math.round(minor * 100.0 / (100.0 + vat))

/** ItemInformation. */
fun State.itemInformation(item: ItemData): JsonObject {
    val excl = priceExcl(item.price, item.vatPercent)
    val store = storeOf(item)
    return obj(
        "item_id" to item.id,
        "name" to item.name,
        "description" to item.description,
        "cover_picture" to picture(item.coverUrl ?: store.coverUrl, "c${item.id}"),
        "logo_picture" to picture(store.logoUrl, "l${store.id}"),
        "price_including_taxes" to price(item.price, item.currency, item.decimals),
        "price_excluding_taxes" to price(excl, item.currency, item.decimals),
        "value_including_taxes" to price(item.value, item.currency, item.decimals),
        "value_excluding_taxes" to price(priceExcl(item.value, item.vatPercent), item.currency, item.decimals),
        "tax_amount" to price(item.price - excl, item.currency, item.decimals),
        "sales_taxes" to taxes(item, item.price),
        "show_sales_taxes" to false,
        "taxation_policy" to "PRICE_INCLUDES_TAXES",
        "favorite_count" to favouriteCount(item.id),
        "item_category" to item.category,
        "diet_categories" to item.diet,
        "food_handling_instructions" to item.foodHandling,
        "can_user_supply_packaging" to (item.packaging == "BAG_ALLOWED" || item.packaging == "MUST_BRING_BAG"),
        "packaging_option" to item.packaging,
        "buffet" to item.buffet,
        "badges" to item.badges.map { obj("badge_type" to it) },
        "average_overall_rating" to averageRating(item.id)?.let { obj("average_overall_rating" to it.first) },
        "allergens_info" to item.allergens?.let { obj("url" to page("allergens/${item.id}"), "shown_on_checkout" to true) },
        "manufacturer_item_properties" to if (!store.isManufacturer) null else obj(
            "product_count" to item.productCount,
            "estimated_delivery" to item.estimatedDelivery,
            "food_info_url" to item.allergens?.let { page("allergens/${item.id}") },
            "faq_list" to item.faq.mapIndexed { n, q ->
                obj("event_id" to "faq-${item.id}-$n", "question" to q.str("question"), "answer" to q.str("answer"),
                    "link_text" to q.str("link_text"), "link_url" to q.str("link")?.let { page(it) })
            },
        ),
    )
}

/** The address of one of this server's own pages (MiscRoutes' pages/{kind}/{id}). */
fun State.page(path: String) = "$baseUrl/pages/$path"

/** StoreInformation, with its items when [withItems]. */
fun State.storeInformation(store: StoreData, user: User?, origin: Pair<Double, Double>?, withItems: Boolean): JsonObject = obj(
    "store_id" to store.id,
    "store_name" to store.name,
    "branch" to store.branch,
    "description" to store.description,
    "website" to store.website,
    "email" to store.email,
    "phone_number" to store.phone,
    "store_location" to location(store),
    "logo_picture" to picture(store.logoUrl, "l${store.id}"),
    "cover_picture" to picture(store.coverUrl, "s${store.id}"),
    "store_time_zone" to store.timeZone,
    "hidden" to (store.unlockCode != null),
    "we_care" to store.weCare,
    "is_manufacturer" to store.isManufacturer,
    "delivery_method" to store.deliveryMethod,
    "distance" to (origin?.let { distanceMetres(it.first, it.second, store.lat, store.lng) } ?: 0.0),
    "milestones" to listOf(obj("type" to "MEALS_SAVED", "value" to orders.values.filter { o -> items[o.itemId]?.storeId == store.id && o.state in setOf("PAID", "REDEEMED") }.sumOf { it.quantity }.toString())),
    "items" to if (withItems) items.values.filter { it.storeId == store.id }.map { item(it, user, origin, withStore = false) } else null,
)

/** Item: the item with its store, pickup window, stock and the caller's favourite flag. */
fun State.item(item: ItemData, user: User?, origin: Pair<Double, Double>?, withStore: Boolean = true): JsonObject {
    val store = storeOf(item)
    val (start, end) = pickupWindow(item)
    val now = Instant.now()
    val left = item.stock
    val limit = if (user != null && item.userLimit > 0) maxOf(0, item.userLimit - boughtBy(user.id, item.id)) else item.userLimit
    return obj(
        "item" to itemInformation(item),
        "store" to if (withStore) storeInformation(store, user, origin, withItems = false) else null,
        "display_name" to listOfNotNull(store.name, store.branch).joinToString(" - ") + " (${item.name})",
        "pickup_interval" to obj("start" to iso(start), "end" to iso(end)),
        "pickup_location" to location(store),
        "purchase_end" to iso(end),
        "items_available" to left,
        "sold_out_at" to if (left == 0) iso(now) else null,
        "distance" to (origin?.let { distanceMetres(it.first, it.second, store.lat, store.lng) } ?: 0.0),
        "favorite" to (user != null && item.id in user.favourites),
        "new_item" to false,
        "item_type" to if (store.isManufacturer) "MANUFACTURER" else "MAGIC_BAG",
        "sharing_url" to "http://127.0.0.1/item/${item.id}",
        "user_purchase_limit" to limit,
    )
}

fun State.itemSummaryForWidget(item: ItemData) = obj(
    "item_id" to item.id,
    "display_name" to storeOf(item).name + " (${item.name})",
    "cover_picture" to picture(item.coverUrl ?: storeOf(item).coverUrl, "c${item.id}"),
    "logo_picture" to picture(storeOf(item).logoUrl, "l${item.storeId}"),
    "pickup_interval" to pickupWindow(item).let { obj("start" to iso(it.first), "end" to iso(it.second)) },
    "store_name" to storeOf(item).name,
    "item_name" to item.name,
    "branch_name" to storeOf(item).branch,
)

/** Order state as the order list shows it (OrderState). */
fun orderState(o: OrderData) = when (o.state) {
    "RESERVED" -> "ACTIVE"
    // A paid order whose pickup window has passed without being redeemed: it can still be swiped until its
    // redeem window closes, after that the user is asked whether it was collected.
    "PAID" -> when {
        !Instant.now().isAfter(o.pickupEnd) -> "ACTIVE"
        !Instant.now().isAfter(redeemUntil(o)) -> "UNREDEEMED"
        else -> "NOT_REDEEMED"
    }
    "REDEEMED" -> "REDEEMED"
    "NOT_COLLECTED" -> "NOT_COLLECTED"
    "CANCELLED", "USER_ABORTED", "ABORTED" -> "REFUNDED_OR_CANCELLED"
    else -> "ACTIVE"
}

/** A paid order can be redeemed until a quarter of an hour after its pickup ends. */
fun redeemUntil(o: OrderData): Instant = o.pickupEnd.plusSeconds(900)

/** Order. */
fun State.order(o: OrderData): JsonObject {
    val item = items.getValue(o.itemId)
    val store = storeOf(item)
    val total = o.unitPrice * o.quantity
    val excl = priceExcl(total, item.vatPercent)
    return obj(
        "order_id" to o.id,
        "state" to orderState(o),
        "cancel_until" to iso(cancelUntil(o)),
        "confirmation_email" to o.confirmationEmail,
        "food_handling_instructions" to item.foodHandling,
        "can_user_supply_packaging" to (item.packaging == "BAG_ALLOWED" || item.packaging == "MUST_BRING_BAG"),
        "packaging_option" to item.packaging,
        "is_rated" to (o.rating != null),
        "can_be_rated" to canBeRated(o),
        "item_collection_info" to item.collectionInfo,
        "item_id" to item.id,
        "item_name" to item.name,
        "store_time_zone" to store.timeZone,
        "sales_taxes" to taxes(item, total),
        "quantity" to o.quantity,
        "overall_rating" to o.rating?.objOf("overall")?.int("score"),
        "store_branch" to store.branch,
        "store_id" to store.id,
        "store_name" to store.name,
        "time_of_purchase" to iso(o.createdAt),
        "would_buy_again" to o.wouldBuyAgain,
        "buffet" to item.buffet,
        "show_sales_taxes" to false,
        // An order paid through the charity payment is a charity's.
        "order_type" to when {
            payments[o.paymentId]?.provider == "CHARITY" -> "CHARITY"
            store.isManufacturer -> "MANUFACTURER"
            else -> "MAGIC_BAG"
        },
        "item_cover_image" to picture(item.coverUrl ?: store.coverUrl, "c${item.id}"),
        "item_logo" to picture(store.logoUrl, "l${store.id}"),
        "pickup_interval" to obj("start" to iso(o.pickupStart), "end" to iso(o.pickupEnd)),
        "pickup_location" to location(store),
        "price" to price(total, item.currency, item.decimals),
        "price_including_taxes" to price(total, item.currency, item.decimals),
        "price_excluding_taxes" to price(excl, item.currency, item.decimals),
        "total_applied_taxes" to price(total - excl, item.currency, item.decimals),
        "redeem_interval" to obj("start" to iso(o.pickupStart.minusSeconds(900)), "end" to iso(redeemUntil(o))),
        "store_logo" to picture(store.logoUrl, "l${store.id}"),
        "user_address" to o.address,
        "additional_order_details" to if (o.redeemer != null || o.redeemedAt != null) obj(
            "name_of_redeemer" to o.redeemer,
            "redeemed_at" to iso(o.redeemedAt),
            "pickup_document_has_been_generated" to (o.redeemer != null),
        ) else null,
    )
}

fun State.userData(u: User) = obj(
    "user_id" to u.id,
    "name" to u.name,
    "email" to u.email,
    "country_iso" to u.countryIso,
    "phone_country_code" to u.phoneCountryCode,
    "phone_number" to u.phoneNumber,
    "phone_country_code_suggestion" to countries.firstOrNull { it.iso == u.countryIso }?.callingCode,
    "wants_push_notifications" to u.pushNotifications,
    "wants_newsletter" to u.newsletter,
    "is_user_email_verified" to u.emailVerified,
    "has_active_email_change_request" to (u.pendingEmail != null),
)

/** A user who has signed a store up (selfonboard) has its page: the My store tab's address. */
fun State.userSettings(u: User) = obj(
    "braze_external_id" to "braze-${u.id}",
    "my_store_url" to businessLeads.lastOrNull { it.str("user_id") == u.id }?.let { "http://127.0.0.1/my-store/${it.str("id")}" },
    // The delivery tab: makers send to the user's country.
    "show_manufacturer_items" to items.values.any { storeOf(it).isManufacturer && storeOf(it).countryIso == u.countryIso },
)

fun State.appSettings() = obj(
    "open_message_url" to openMessageUrl,
    "on_app_open_message" to if (openMessageBlocking) "blocking" else openMessageUrl?.let { "show" },
    "countries" to countries.map {
        obj("display_name" to it.name, "iso" to it.iso, "terms_url" to it.termsUrl, "privacy_url" to it.privacyUrl, "blog_url" to page("blog/${it.iso}"))
    },
)

fun State.voucher(v: UserVoucher) = obj(
    "id" to v.id,
    "name" to v.campaign.name,
    "state" to voucherState(v),
)

/** ACTIVE or PENDING (VoucherState); null once used up or expired, and then it is no longer listed. */
fun voucherState(v: UserVoucher): String? {
    val now = Instant.now()
    return when {
        v.itemsLeft <= 0 || now.isAfter(v.validTo) -> null
        now.isBefore(v.validFrom) -> "PENDING"
        else -> "ACTIVE"
    }
}

fun usableVouchers(u: User) = u.vouchers.filter { voucherState(it) != null }

fun State.voucherDetails(v: UserVoucher) = obj(
    "id" to v.id,
    "name" to v.campaign.name,
    "short_description" to v.campaign.description,
    "store_filter_type" to v.campaign.filter,
    "country_id" to v.countryIso,
    "max_item_price" to v.campaign.maxItemPrice?.let { price(it, v.campaign.currency, 2) },
    "items_left" to v.itemsLeft,
    "number_of_items" to v.campaign.items,
    "state" to voucherState(v),
    "valid_from" to iso(v.validFrom),
    "valid_to" to iso(v.validTo),
)

fun State.startupData(u: User) = obj(
    "app_settings" to appSettings(),
    "user" to userData(u),
    "user_settings" to userSettings(u),
    "orders" to obj("current_time" to iso(Instant.now()), "has_more" to false, "orders" to ordersOf(u).filter { it.state == "PAID" }.map { order(it) }),
    "vouchers" to obj("vouchers" to usableVouchers(u).map { voucher(it) }),
)

/** LoginResponse with a fresh token pair. */
fun State.login(u: User): JsonObject {
    val (access, refresh) = issueTokens(u)
    return obj(
        "access_token" to access,
        "refresh_token" to refresh,
        "access_token_ttl_seconds" to accessTokenTtlSeconds,
        "startup_data" to startupData(u),
        "user_count" to users.size,
    )
}
