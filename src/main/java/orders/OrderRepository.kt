package orders

import app.orders.ui.RepositoryResult
import app.orders.ui.RepositoryResultStatus
import app.settings.AppDatabase
import app.settings.OrderDao
import app.settings.UserDataManager
import com.app.tgtg.model.remote.CharityPickupDocumentResponse
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.OrderListMonthlyResult
import com.app.tgtg.model.remote.OrderListResult
import com.app.tgtg.model.remote.manufacturer.response.ManufacturerRateableOrder
import com.app.tgtg.model.remote.order.CancelOrderState
import com.app.tgtg.model.remote.order.request.CancelOrderRequest
import com.app.tgtg.model.remote.order.request.ListActiveOrdersRequest
import com.app.tgtg.model.remote.order.request.ListOrdersRequest
import com.app.tgtg.model.remote.item.requests.Paging
import com.app.tgtg.model.remote.user.requests.RedeemCharityOrderRequest
import app.time.parseTimeMillis
import network.RemoteApi

/**
 * The user's orders: read from the server and kept in the local store, so the order screens and
 * the history have them when the server can't be reached.
 */
class OrderRepository(
    private val remoteApi: RemoteApi,
    database: AppDatabase,
) {
    private val orderDao: OrderDao = database.orderDao

    companion object {
        /** Server time minus device time, as last measured by [syncTimeSkew]. */
        @Volatile
        var timeSkewMillis: Long = 0L
    }

    /** The stored copies of the orders. */
    val orderCache = OrderCache(orderDao)

    class OrderCache(private val orderDao: OrderDao) {
        suspend fun removeOrder(orderId: String?) = orderDao.deleteOrderByReceiptId(orderId)
    }

    /** Fetches the order and stores it; on failure the error comes with the stored copy, if any. */
    suspend fun getOrder(orderId: String?): RepositoryResult<Order> = try {
        val order = checkNotNull(remoteApi.getOrder(orderId)?.order) { "No order $orderId" }
        orderDao.insertOrder(order)
        RepositoryResult(RepositoryResultStatus.SUCCESS, order, null)
    } catch (e: Exception) {
        RepositoryResult.error(orderDao.getOrderById(orderId), e)
    }

    suspend fun refreshOrder(orderId: String?): RepositoryResult<Order>? = getOrder(orderId)

    /**
     * A charity order is redeemed with the name of the person who collects it (the pickup code the
     * order screen asks for); any other order with an empty request.
     */
    suspend fun redeemOrder(orderId: String?, pickupCode: String?): RepositoryResult<Order> = try {
        if (pickupCode != null) {
            remoteApi.redeemCharityOrder(orderId, RedeemCharityOrderRequest(pickupCode))
        } else {
            remoteApi.redeemOrder(orderId)
        }
        getOrder(orderId)
    } catch (e: Exception) {
        RepositoryResult.error(null, e)
    }

    suspend fun setOrderNotCollected(orderId: String?): RepositoryResult<Order> = try {
        remoteApi.markOrderNotCollected(orderId)
        getOrder(orderId)
    } catch (e: Exception) {
        RepositoryResult.error(null, e)
    }

    /** The server's answer to the cancellation; a cancelled order's stored copy is refreshed. */
    suspend fun cancelOrder(orderId: String?): CancelOrderState? {
        val state = remoteApi.cancelOrder(orderId, CancelOrderRequest())?.state
        if (state == CancelOrderState.SUCCESS) {
            getOrder(orderId)
        }
        return state
    }

    suspend fun getCharityPickupDocument(orderId: String?): CharityPickupDocumentResponse =
        remoteApi.getCharityPickupDocumentUrl(orderId)

    /** The stored orders that are still active. */
    suspend fun fetchLocalOrders(): List<Order> = orderDao.getActiveOrders()

    /**
     * The active orders from the server, stored; and those among them whose collection time or
     * state differs from the stored copy, marked so. Stored active orders that the server no
     * longer lists are fetched again, so their stored state follows the server's.
     */
    suspend fun fetchActiveAndChangedOrders(): Pair<List<Order>, List<Order>> {
        val active = remoteApi.listActiveOrders(ListActiveOrdersRequest(UserDataManager.getUserId()))?.orders.orEmpty()
        val stored = orderDao.getActiveOrders().associateBy { it.orderId }
        val changed = ArrayList<Order>()
        for (order in active) {
            val previous = stored[order.orderId] ?: continue
            order.hasCollectionTimeChanged = previous.pickupInterval != order.pickupInterval
            order.hasCollectionStateChanged = previous.state != order.state
            if (order.hasCollectionTimeChanged || order.hasCollectionStateChanged) {
                changed.add(order)
            }
        }
        orderDao.upsertOrders(ArrayList(active))
        val activeIds = active.map { it.orderId }.toSet()
        for (id in stored.keys - activeIds) {
            getOrder(id)
        }
        return Pair(active, changed)
    }

    /**
     * The server's clock against this device's, from the current time the server sends with the
     * active orders; the collection timers count with it.
     */
    suspend fun syncTimeSkew() {
        val serverTime = remoteApi.listActiveOrders(ListActiveOrdersRequest(UserDataManager.getUserId()))?.currentTime ?: return
        timeSkewMillis = parseTimeMillis(serverTime) - System.currentTimeMillis()
    }

    suspend fun fetchRateableManufacturerOrders(): List<ManufacturerRateableOrder?>? =
        remoteApi.listRateableManufacturerOrders()

    /** One month of the order history, from the given month on; its orders are stored. */
    suspend fun fetchMonthlyOrders(year: Int?, month: Int?): OrderListMonthlyResult {
        val paging = Paging(nextPageYear = year, nextPageMonth = month)
        val result = checkNotNull(remoteApi.listMonthlyOrders(ListOrdersRequest(UserDataManager.getUserId(), paging)))
        val orders = result.monthlyOrders.orEmpty().flatMap { it.orders.orEmpty() }
        orderDao.upsertOrders(ArrayList(orders))
        return result
    }

    /** Every stored order, newest first. */
    suspend fun getCachedOrders(): List<Order> = orderDao.getAllOrders()

    /** The orders that are no longer active. */
    suspend fun fetchOrders(): OrderListResult? =
        remoteApi.listInactiveOrders(ListOrdersRequest(UserDataManager.getUserId()))
}
