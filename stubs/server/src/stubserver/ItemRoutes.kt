// Stand-in for the app's backend: items and stores, item search with filters, sort and count,
// favourites, discover buckets, hidden stores and unlock codes, location search and reverse
// lookup, the business map, the widget's favourites and manufacturer items.
package stubserver

import kotlinx.serialization.json.JsonObject
import java.time.Instant

fun itemRoutes(s: StubServer) {

    s.route("POST", "api/item/v7/{itemId}") { c ->
        val item = visibleItem(c) ?: return@route fail(404, "no item ${c.param()}")
        ok(c.state.item(item, c.user, c.body.objOf("origin")?.latLng()))
    }

    s.route("POST", "api/item/v7/{itemId}/setFavorite") { c ->
        val item = visibleItem(c) ?: return@route fail(404, "no item ${c.param()}")
        val favourite = c.body.bool("is_favorite", "favorite", "isFavorite") ?: throw BadRequest("missing field is_favorite")
        if (favourite) c.user.favourites.add(item.id) else c.user.favourites.remove(item.id)
        noContent()
    }

    // One line per possible quantity up to what the user may still buy.
    s.route("POST", "api/item/v7/{itemId}/getPriceCalculations") { c ->
        val item = visibleItem(c) ?: return@route fail(404, "no item ${c.param()}")
        val mayBuy = if (item.userLimit > 0) minOf(item.stock, item.userLimit - c.state.boughtBy(c.user.id, item.id)) else item.stock
        val full = c.body.bool("get_full_list") ?: false
        val counts = if (full) 1..maxOf(1, mayBuy) else 1..1
        ok(json(counts.map { n ->
            val total = item.price * n
            val excl = priceExcl(total, item.vatPercent)
            obj(
                "quantity" to n,
                "price_including_taxes" to price(total, item.currency, item.decimals),
                "price_excluding_taxes" to price(excl, item.currency, item.decimals),
                "total_tax_amount" to price(total - excl, item.currency, item.decimals),
                "sales_taxes" to taxes(item, total),
            )
        }))
    }

    s.route("POST", "api/store/v4/{storeId}") { c ->
        val store = c.state.stores[c.param()]?.takeIf { c.state.visible(it, c.user) } ?: return@route fail(404, "no store ${c.param()}")
        ok(c.state.storeInformation(store, c.user, c.body.objOf("origin")?.latLng(), withItems = true))
    }

    s.route("POST", "api/item/v8") { c ->
        val q = Search(c.state, c.user, c.body)
        val inside = q.page(q.matches(expanded = false))
        val expanded = if (q.radiusKm != null) q.page(q.matches(expanded = true)) else emptyList()
        ok(obj(
            "items" to inside.map { c.state.item(it, c.user, q.origin) },
            "items_expanded_radius" to expanded.map { c.state.item(it, c.user, q.origin) },
        ))
    }

    // A bare number, as countItems reads it.
    s.route("POST", "api/item/v8/count") { c -> ok(json(Search(c.state, c.user, c.body).matches(expanded = false).size)) }

    s.route("POST", "api/discover/v1") { c ->
        val origin = c.body.objOf("origin")?.latLng()
        // The app sends no distance: the server's default one.
        val radius = c.body.dbl("radius") ?: defaultRadiusKm(c.user)
        val onlyAvailable = c.body.bool("only_available_favorites") ?: false
        // The display types the app can show, from every SupportedBucket it sent.
        val wanted = c.body.arr("supported_buckets").flatMap { (it as? JsonObject)?.strings("display_types") ?: emptyList() }.toSet()
        val items = BUCKETS.map { bucket(c, it, origin, radius, onlyAvailable, 0, 20) }
            .filter { it.second.isNotEmpty() || it.first.filler == "Favorites" }
        val buckets = headerBuckets(c, origin, radius) + actionBuckets(c, origin) + items.map { it.third }
        ok(obj("mobile_buckets" to buckets.filter { wanted.isEmpty() || it.str("display_type") in wanted }))
    }

    s.route("POST", "api/discover/v1/bucket") { c ->
        val filler = c.body.objOf("bucket")?.str("filler_type") ?: throw BadRequest("missing bucket.filler_type")
        val def = BUCKETS.firstOrNull { it.filler.equals(filler, true) } ?: return@route fail(404, "unknown bucket $filler")
        val paging = c.body.objOf("paging")
        val r = bucket(c, def, c.body.objOf("origin")?.latLng(), c.body.dbl("radius") ?: defaultRadiusKm(c.user), false, paging?.int("page") ?: 0, paging?.int("size") ?: 20)
        ok(obj("mobile_bucket" to r.third))
    }

    s.route("POST", "api/widget/v1/getfavorites") { c ->
        val favs = c.user.favourites.mapNotNull { c.state.items[it] }.filter { c.state.visible(c.state.storeOf(it), c.user) }
        ok(obj("current_time" to iso(Instant.now()), "no_of_favourites" to favs.size, "items" to favs.map { c.state.itemSummaryForWidget(it) }))
    }

    s.route("POST", "api/hiddenstore/v2/unlock") { c ->
        val code = c.body.need("unlock_code")
        val store = c.state.stores.values.firstOrNull { it.unlockCode.equals(code.trim(), ignoreCase = true) }
        when {
            store == null -> ok(obj("state" to "INVALID_CODE"))
            store.id in c.user.unlockedStores -> ok(obj("state" to "ALREADY_UNLOCKED"))
            else -> { c.user.unlockedStores.add(store.id); ok(obj("state" to "OK")) }
        }
    }

    s.route("POST", "api/hiddenstore/v2/remove") { c ->
        val storeId = c.body.need("store_id")
        if (c.user.unlockedStores.remove(storeId)) {
            c.state.items.values.filter { it.storeId == storeId }.forEach { c.user.favourites.remove(it.id) }
            ok(obj("state" to "OK"))
        } else ok(obj("state" to "NOT_FOUND"))
    }

    // Places and store cities whose name holds the query, or those near the given point.
    s.route("POST", "api/location/v1/search") { c ->
        val query = c.body.str("query")?.trim().orEmpty()
        val near = c.body.objOf("location")?.latLng()
        val places = c.state.places.map { Triple(it.name, it.lat to it.lng, it.radiusKm) } +
            c.state.stores.values.filter { it.unlockCode == null }.mapNotNull { st -> st.city?.let { Triple("${st.street}, $it", st.lat to st.lng, 0.5) } }
        val found = places.filter { query.isEmpty() || it.first.contains(query, ignoreCase = true) }
            .sortedBy { p -> near?.let { distanceMetres(it.first, it.second, p.second.first, p.second.second) } ?: 0.0 }
            .take(10)
        ok(obj("locations" to found.map { (name, at, radiusKm) ->
            val d = radiusKm / 111.0
            obj(
                "display_name" to name,
                "radius" to radiusKm,
                "center" to latLng(at.first, at.second),
                "bounding_box" to obj("top_left" to latLng(at.first + d, at.second - d), "bottom_right" to latLng(at.first - d, at.second + d)),
            )
        }))
    }

    s.route("POST", "api/location/v1/lookup") { c ->
        val (lat, lng) = c.body.latLng() ?: throw BadRequest("missing latitude/longitude")
        val place = c.state.places.minByOrNull { distanceMetres(lat, lng, it.lat, it.lng) - it.radiusKm * 1000 }
            ?.takeIf { distanceMetres(lat, lng, it.lat, it.lng) <= it.radiusKm * 1000 * 3 }
        val store = c.state.stores.values.minByOrNull { distanceMetres(lat, lng, it.lat, it.lng) }
        ok(obj("name" to (place?.name ?: store?.city ?: "%.4f, %.4f".format(lat, lng))))
    }

    s.route("POST", "api/map/v1/listAllBusinessLocationPicker") { c ->
        ok(obj("info" to c.state.stores.values.filter { c.state.visible(it, c.user) }.map { latLng(it.lat, it.lng) }))
    }

    s.route("POST", "api/manufactureritem/v1") { c ->
        val size = maxOf(1, c.body.int("page_size") ?: 20)
        // The app counts pages from 1.
        val page = maxOf(1, c.body.int("page") ?: 1)
        val country = c.body.str("country_id")
        val all = c.state.items.values.filter { val st = c.state.storeOf(it); st.isManufacturer && (country == null || st.countryIso == country) }
        ok(obj("manufacturer_items" to all.drop((page - 1) * size).take(size).map { item ->
            val full = c.state.item(item, c.user, null)
            val (start, end) = c.state.pickupWindow(item)
            val open = Instant.now().let { !it.isBefore(start) && it.isBefore(end) }
            // Outside its sales window the item has no purchase end: the app shows it closed.
            JsonObject(full.filterKeys { it in MANUFACTURER_KEYS && (open || it != "purchase_end") } +
                mapOf("new_item" to json(item.id !in c.user.seenTooltips), "in_sales_window" to json(item.stock > 0 && open)))
        }))
    }

    s.route("POST", "api/manufactureritem/v1/markAsSeen") { c ->
        c.user.seenTooltips.addAll(c.body.strings("item_ids"))
        noContent()
    }
}

private val MANUFACTURER_KEYS = setOf(
    "item", "store", "display_name", "pickup_location", "items_available", "distance", "favorite",
    "purchase_end", "sold_out_at", "sharing_url", "user_purchase_limit", "next_sales_window_purchase_start",
)

private fun visibleItem(c: Call): ItemData? =
    c.state.items[c.param()]?.takeIf { c.state.visible(c.state.storeOf(it), c.userOrNull) }

/** A notice above the items: no stores in this area, none in reach, or all sold out. */
private fun headerBuckets(c: Call, origin: Pair<Double, Double>?, radiusKm: Double): List<JsonObject> {
    if (origin == null) return emptyList()
    val stores = c.state.stores.values.filter { c.state.visible(it, c.user) && !it.isManufacturer && !it.charity }
    val dist = { st: StoreData -> distanceMetres(origin.first, origin.second, st.lat, st.lng) }
    val inReach = c.state.items.values.filter { it.storeId in stores.map { s -> s.id } && dist(c.state.storeOf(it)) <= radiusKm * 1000 }
    val (type, words) = when {
        stores.none { dist(it) <= NOT_LIVE_KM * 1000 } -> "NOT_LIVE_HERE" to listOf("We are not in this area yet",
            "No stores near this place sell with us yet. Choose another location to see offers.", "Change location")
        inReach.isEmpty() -> "NOTHING_NEARBY" to listOf("Nothing within your distance", "Choose a larger distance or another location to see more offers.")
        inReach.all { it.stock == 0 } -> "SOLD_OUT" to listOf("Everything nearby is sold out", "New offers come in every day: check again later.")
        else -> return emptyList()
    }
    return listOf(obj("display_type" to type, "filler_type" to type, "title" to words[0], "subtext" to words[1], "button" to words.getOrNull(2)))
}

/**
 * Rows that ask something of the user: rate the last picked-up order, donate to the nearest charity
 * (within reach of the feed's place) that still takes donations, or how it works before the first order.
 */
private fun actionBuckets(c: Call, origin: Pair<Double, Double>?): List<JsonObject> {
    val orders = c.state.ordersOf(c.user)
    val donation = if (origin == null) null else c.state.items.values
        .filter { val st = c.state.storeOf(it); st.charity && it.stock > 0 && distanceMetres(origin.first, origin.second, st.lat, st.lng) <= NOT_LIVE_KM * 1000 }
        .minByOrNull { val st = c.state.storeOf(it); distanceMetres(origin.first, origin.second, st.lat, st.lng) }
    val toRate = orders.filter { it.state == "REDEEMED" && it.rating == null }.maxByOrNull { it.redeemedAt ?: it.createdAt }
    return listOfNotNull(
        toRate?.let {
            obj("display_type" to "RATE_ORDER", "filler_type" to "RateOrder", "title" to "How was your order?",
                "rating_question" to "How was ${c.state.items.getValue(it.itemId).name}?", "rating_collected_on" to iso(it.redeemedAt),
                "rating_order" to c.state.order(it), "button" to "Rate")
        },
        donation?.let {
            obj("display_type" to "DONATION", "filler_type" to "Donation", "title" to "Give a meal to ${c.state.storeOf(it).name}",
                "button" to "Donate", "donation" to c.state.item(it, c.user, origin))
        },
        if (orders.isEmpty()) obj("display_type" to "HOW_IT_WORKS", "filler_type" to "HowItWorks", "title" to "How it works") else null,
    )
}

private const val NOT_LIVE_KM = 50.0

/** A discover bucket: which items it holds, in the order it shows them. */
class BucketDef(val filler: String, val display: String, val title: String, val pick: (Call, List<ItemData>) -> List<ItemData>)

val BUCKETS = listOf(
    BucketDef("Favorites", "FAVORITES", "Your favourites") { c, all -> all.filter { it.id in c.user.favourites } },
    BucketDef("NearBy", "CLASSIC", "Nearby") { _, all -> all },
    BucketDef("AlmostSoldOut", "CLASSIC", "Almost sold out") { _, all -> all.filter { it.stock in 1..2 } },
    BucketDef("CollectNow", "CLASSIC", "Collect now") { c, all ->
        val now = Instant.now()
        all.filter { it.stock > 0 && c.state.pickupWindow(it).first.isBefore(now) }
    },
    BucketDef("Meals", "CLASSIC", "Meals") { _, all -> all.filter { it.category == "MEAL" } },
    BucketDef("Groceries", "CLASSIC", "Groceries") { _, all -> all.filter { it.category == "GROCERIES" } },
)

private fun bucket(c: Call, def: BucketDef, origin: Pair<Double, Double>?, radiusKm: Double, onlyAvailable: Boolean, page: Int, size: Int): Triple<BucketDef, List<ItemData>, JsonObject> {
    val near = c.state.items.values.filter { item ->
        val st = c.state.storeOf(item)
        c.state.visible(st, c.user) && !st.isManufacturer && !st.charity &&
            (def.filler == "Favorites" || origin == null || distanceMetres(origin.first, origin.second, st.lat, st.lng) <= radiusKm * 1000)
    }.sortedBy { item -> origin?.let { val st = c.state.storeOf(item); distanceMetres(it.first, it.second, st.lat, st.lng) } ?: 0.0 }
    var picked = def.pick(c, near)
    if (onlyAvailable && def.filler == "Favorites") picked = picked.filter { it.stock > 0 }
    val shown = picked.drop(maxOf(0, page) * size).take(size)
    return Triple(def, picked, obj(
        "filler_type" to def.filler,
        "display_type" to def.display,
        "title" to def.title,
        "items" to shown.map { c.state.item(it, c.user, origin) },
    ))
}

/** The app's default distance in km: 5 mi for a user of a country that counts in miles, otherwise 10 km. */
private fun defaultRadiusKm(user: User) = if (user.countryIso in setOf("US", "GB", "LR", "MM")) 5 * 1.609344 else 10.0

/** The item search of listItems and countItems, read from a ListItemRequest. */
class Search(private val state: State, private val user: User, body: JsonObject) {
    val origin = body.objOf("origin")?.latLng()
    /** 0.0, sent when no distance is chosen, is the default distance the app's header shows for it. */
    val radiusKm = body.dbl("radius")?.let { if (it == 0.0) defaultRadiusKm(user) else it }
    private val pageNo = maxOf(1, body.int("page") ?: 1)
    private val pageSize = maxOf(1, body.int("page_size") ?: 20)
    private val favouritesOnly = body.bool("favorites_only") ?: false
    private val hiddenOnly = body.bool("hidden_only") ?: false
    private val withStockOnly = body.bool("with_stock_only", "hide_sold_out") ?: false
    private val weCareOnly = body.bool("we_care_only") ?: false
    private val categories = body.strings("item_categories", "categories").toSet()
    private val diets = body.strings("diet_categories").toSet()
    private val phrase = body.str("search_phrase", "query")?.trim()?.takeIf { it.isNotEmpty() }
    private val earliest = body.str("pickup_earliest")?.let { runCatching { Instant.parse(it) }.getOrNull() }
    private val latest = body.str("pickup_latest")?.let { runCatching { Instant.parse(it) }.getOrNull() }
    private val sort = body.str("sort_option", "sort")?.uppercase()

    private fun dist(item: ItemData): Double {
        val st = state.storeOf(item)
        return origin?.let { distanceMetres(it.first, it.second, st.lat, st.lng) } ?: 0.0
    }

    /** Items inside the radius, or (expanded) those between it and twice it. */
    fun matches(expanded: Boolean): List<ItemData> {
        val list = state.items.values.filter { item ->
            val st = state.storeOf(item)
            val (start, end) = state.pickupWindow(item)
            val d = dist(item)
            val inRadius = radiusKm == null || origin == null || d <= radiusKm * 1000
            val inExpanded = radiusKm != null && origin != null && d > radiusKm * 1000 && d <= radiusKm * 2000
            (if (hiddenOnly) st.id in user.unlockedStores else state.visible(st, user)) &&
                (hiddenOnly || !st.isManufacturer) && !st.charity &&
                (if (expanded) inExpanded else inRadius || hiddenOnly) &&
                (!favouritesOnly || item.id in user.favourites) &&
                (!withStockOnly || item.stock > 0) &&
                (!weCareOnly || st.weCare) &&
                (categories.isEmpty() || item.category in categories) &&
                (diets.isEmpty() || item.diet.any { it in diets }) &&
                (phrase == null || listOfNotNull(item.name, item.description, st.name, st.branch).any { it.contains(phrase, true) }) &&
                (earliest == null || !end.isBefore(earliest)) &&
                (latest == null || !start.isAfter(latest))
        }
        return when (sort) {
            "PRICE" -> list.sortedBy { it.price }
            "RATING" -> list.sortedByDescending { state.averageRating(it.id)?.first ?: 0.0 }
            "PICKUP", "PICKUP_TIME" -> list.sortedBy { state.pickupWindow(it).first }
            "RELEVANCE" -> list.sortedWith(compareByDescending<ItemData> { it.stock > 0 }.thenBy { dist(it) })
            else -> list.sortedBy { dist(it) }
        }
    }

    fun page(list: List<ItemData>) = list.drop((pageNo - 1) * pageSize).take(pageSize)
}
