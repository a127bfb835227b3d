/*
 * Every read goes through queryOrders, which walks the cursor and builds one Order per row with
 * readOrder; the private Cursor helpers look each column up by name and turn SQL NULL into null.
 * Columns flattened under a shared prefix are gathered back into nested objects, and each such
 * object is null only when all of its columns are. Writes wrap a single adapter call in
 * inTransaction, so the change commits only if that call returns normally.
 */
package app.settings

import android.database.Cursor
import com.app.tgtg.model.remote.AdditionalOrderInformation
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.item.Address
import com.app.tgtg.model.remote.item.LatLngInfo
import com.app.tgtg.model.remote.item.PickupCountry
import com.app.tgtg.model.remote.item.PickupInterval
import com.app.tgtg.model.remote.item.Picture
import com.app.tgtg.model.remote.item.StoreLocation
import com.app.tgtg.model.remote.item.response.ItemsSalesTax
import com.app.tgtg.model.remote.item.response.PackagingOptions
import com.app.tgtg.model.remote.order.OrderState
import com.app.tgtg.model.remote.payment.Price
import com.app.tgtg.model.remote.user.requests.UserAddress
import database.SqlQuery
import dbutil.DbQueries
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import java.util.concurrent.Callable

// The callables OrderDaoImpl runs: the queries read rows of `orders` back into Orders, column by
// column as the adapters write them; the writes run one adapter in a transaction.

class AllOrdersCallable(private val dao: OrderDaoImpl, private val statement: SqlQuery) : Callable<List<Order>> {
    /**
     * Same body as ActiveOrdersCallable: which orders come back depends only on the statement
     * OrderDaoImpl passes in.
     */
    override fun call(): List<Order> = queryOrders(dao, statement)
}

class ActiveOrdersCallable(private val dao: OrderDaoImpl, private val statement: SqlQuery) : Callable<List<Order>> {
    override fun call(): List<Order> = queryOrders(dao, statement)
}

/**
 * Takes the first row only: no match gives null and any further rows are dropped.
 */
class OrderByIdCallable(private val dao: OrderDaoImpl, private val statement: SqlQuery) : Callable<Order?> {
    override fun call(): Order? = queryOrders(dao, statement).firstOrNull()
}

/**
 * The adapter's count of changed rows is discarded; a caller learns of failure only through an
 * exception.
 */
class UpdateOrderCallable(private val dao: OrderDaoImpl, private val order: Order) : Callable<Unit> {
    override fun call() = inTransaction(dao) { dao.__upsertionAdapterOfOrder.handle(order) }
}

class DeleteOrderCallable(private val dao: OrderDaoImpl, private val order: Order) : Callable<Unit> {
    override fun call() = inTransaction(dao) { dao.__deleteAdapterOfOrder.handle(order) }
}

/**
 * setTransactionSuccessful is reached only when write returns, so endTransaction commits in that
 * case and rolls back if write threw; the exception still reaches the caller.
 */
private fun inTransaction(dao: OrderDaoImpl, write: () -> Int) {
    dao.__db.beginTransaction()
    try {
        write()
        dao.__db.setTransactionSuccessful()
    } finally {
        dao.__db.endTransaction()
    }
}

private fun queryOrders(dao: OrderDaoImpl, statement: SqlQuery): List<Order> {
    val cursor = DbQueries.query(dao.__db, statement, false)
    try {
        val orders = ArrayList<Order>(cursor.count)
        while (cursor.moveToNext()) {
            orders.add(readOrder(cursor))
        }
        return orders
    } finally {
        // In finally, so the cursor is closed and the statement released even when a row fails to
        // map, e.g. on an unknown state name.
        cursor.close()
        statement.release()
    }
}

private fun Cursor.string(column: String): String? {
    val index = getColumnIndexOrThrow(column)
    return if (isNull(index)) null else getString(index)
}

/**
 * Checks NULL first because getInt would read it as 0, making a missing quantity look like zero.
 */
private fun Cursor.int(column: String): Int? {
    val index = getColumnIndexOrThrow(column)
    return if (isNull(index)) null else getInt(index)
}

private fun Cursor.double(column: String): Double? {
    val index = getColumnIndexOrThrow(column)
    return if (isNull(index)) null else getDouble(index)
}

/**
 * Null stays null, 0 is false and any other value is true, e.g. 2 gives true; readOrder's
 * flag(...) == true turns null into false for its non-null fields.
 */
private fun Cursor.flag(column: String): Boolean? = int(column)?.let { it != 0 }

/**
 * Reads prefix_currentUrl and prefix_pictureId, e.g. cover_currentUrl for prefix cover; one
 * non-null part is enough to build a Picture, with the other left null.
 */
private fun Cursor.picture(prefix: String): Picture? {
    val url = string("${prefix}_currentUrl")
    val id = string("${prefix}_pictureId")
    return if (url == null && id == null) null else Picture(pictureId = id, currentUrl = url)
}

/**
 * Same rule with prefix_intervalStart and prefix_intervalEnd: null only when both are NULL.
 */
private fun Cursor.interval(prefix: String): PickupInterval? {
    val start = string("${prefix}_intervalStart")
    val end = string("${prefix}_intervalEnd")
    return if (start == null && end == null) null else PickupInterval(start, end)
}

/**
 * The prefix carries its own underscore, so "" reads currency, decimals and minorUnits while
 * "excl_tax_" reads excl_tax_currency and so on. If only the currency is present, both numbers
 * default to 0.
 */
private fun Cursor.price(prefix: String): Price? {
    val currency = string("${prefix}currency")
    val decimals = int("${prefix}decimals")
    val minorUnits = int("${prefix}minorUnits")
    if (currency == null && decimals == null && minorUnits == null) return null
    return Price(currency = currency, minorUnits = minorUnits ?: 0, decimals = decimals ?: 0)
}

/**
 * Builds from the inside out: the country is kept if either column is set, the address is kept
 * unless it equals Address(), and a lone coordinate is paired with 0.0, e.g. latitude 52.1 with
 * NULL longitude gives LatLngInfo(52.1, 0.0). The location is null only when information, address
 * and coordinates are all missing.
 */
private fun Cursor.pickupLocation(): StoreLocation? {
    val country = PickupCountry(string("isoCode"), string("countryName"))
        .takeIf { it.isoCode != null || it.countryName != null }
    val address = Address(string("streetAddress"), string("city"), string("county"), string("postalCode"),
        string("stateOrProvince"), country)
        .takeIf { it != Address() }
    val latitude = double("latitude")
    val longitude = double("longitude")
    val latLng = if (latitude == null && longitude == null) null else LatLngInfo(latitude ?: 0.0, longitude ?: 0.0)
    val information = string("information")
    if (information == null && address == null && latLng == null) return null
    return StoreLocation(address, information, latLng)
}

private fun Cursor.userAddress(): UserAddress? {
    val address = UserAddress(
        name = string("user_address_name"),
        email = string("user_address_email"),
        address1 = string("user_address_address1"),
        address2 = string("user_address_address2"),
        city = string("user_address_city"),
        postalCode = string("user_address_postalCode"),
        countryIsoAlpha2 = string("user_address_country"),
        streetName = string("user_address_streetName"),
        houseNumber = string("user_address_houseNumber"),
        houseNumberAddition = string("user_address_houseNumberAddition"),
        state = string("user_address_state"),
        phoneCountryCode = string("user_address_phoneCountryCode"),
        phone = string("user_address_phone"),
    )
    // Null when the result equals UserAddress(), as that class's equality decides.
    return address.takeIf { it != UserAddress() }
}

private fun Cursor.additionalInformation(): AdditionalOrderInformation? {
    val info = AdditionalOrderInformation(
        charityItemDescription = string("additional_order_details_charityItemDescription"),
        manifestUrl = string("additional_order_details_manifestUrl"),
        nameOfRedeemer = string("additional_order_details_nameOfRedeemer"),
        pickupDocumentHasBeenGenerated = flag("additional_order_details_pickupDocumentHasBeenGenerated"),
        redeemedAt = string("additional_order_details_redeemedAt"),
    )
    // Same test against AdditionalOrderInformation(); pickupDocumentHasBeenGenerated keeps NULL as
    // null through flag.
    return info.takeIf { it != AdditionalOrderInformation() }
}

/** One row of `orders` as the adapters of OrderDaoImpl write it. */
fun readOrder(cursor: Cursor): Order = with(cursor) {
    // state and packagingOption are NOT NULL in the schema; a NULL would still throw at !!, and a
    // name outside the enum makes valueOf throw, failing the whole query. Flags for non-null
    // fields turn NULL into false, while wouldBuyAgain and needsSync keep NULL as null.
    Order(
        orderId = string("receiptId"),
        state = OrderState.valueOf(string("state")!!),
        cancelUntil = string("cancelUntil"),
        confirmationEmail = string("confirmationEmail"),
        foodHandlingInstruction = string("foodHandlingInstruction"),
        buffetHandlingInstruction = string("buffetHandlingInstruction"),
        canUserSupplyPackaging = flag("canUserSupplyPackaging") == true,
        packagingOption = PackagingOptions.valueOf(string("packagingOption")!!),
        isRated = flag("isRated") == true,
        canBeRated = flag("canBeRated") == true,
        itemCollectionInfo = string("itemCollectionInfo"),
        itemId = string("itemId"),
        itemName = string("itemName"),
        storeTimeZone = string("storeTimeZone"),
        salesTaxes = string("salesTaxes")?.let {
            // The column holds a JSON array of sales taxes, decoded with the default Json, which
            // rejects unknown keys, then copied into an ArrayList.
            ArrayList(Json.decodeFromString(ListSerializer(ItemsSalesTax.serializer()), it))
        },
        quantity = int("quantity"),
        overallRating = int("overallRating"),
        storeBranch = string("storeBranch"),
        storeId = string("storeId"),
        storeName = string("storeName"),
        timeOfPurchase = string("timeOfPurchase"),
        wouldBuyAgain = flag("wouldBuyAgain"),
        isBuffet = flag("isBuffet") == true,
        canShowBestBeforeExplainer = flag("canShowBestBeforeExplainer") == true,
        showSalesTaxes = flag("showSalesTaxes") == true,
        orderType = string("orderType"),
        pickupWindowChanged = flag("pickupWindowChanged") == true,
        needsSync = flag("needsSync"),
        hasCollectionTimeChanged = flag("hasCollectionTimeChanged") == true,
        hasCollectionStateChanged = flag("hasCollectionStateChanged") == true,
        itemCoverImage = picture("cover"),
        itemLogo = picture("logo"),
        pickupInterval = interval("pickup"),
        pickupLocation = pickupLocation(),
        price = price(""),
        priceExcludingTaxes = price("excl_tax_"),
        priceIncludingTaxes = price("incl_tax_"),
        totalAppliedTaxes = price("total_tax_"),
        redeemInterval = interval("redeem"),
        storeLogo = picture("store_logo"),
        userAddress = userAddress(),
        additionalOrderInformation = additionalInformation(),
    )
}
