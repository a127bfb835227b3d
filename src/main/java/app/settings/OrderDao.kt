package app.settings

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.order.OrderState

@Dao
interface OrderDao {
    /**
     * Newest orders come first, by created_on_datetime.
     */
    @Query("SELECT * from orders ORDER BY created_on_datetime DESC")
    suspend fun getAllOrders(): List<Order>

    /**
     * Returns the number of rows changed, so 0 means no order has this id.
     */
    @Query("UPDATE orders SET state_state = :state WHERE order_id = :id")
    suspend fun updateOrderState(id: String, state: OrderState): Int

    /**
     * Sets needs_sync to 1 and the state to USED in a single statement.
     */
    @Query("UPDATE orders SET needs_sync = 1, state_state = 'USED' WHERE order_id = :id")
    suspend fun updateNeedSyncAndMarkAsUsed(id: String, state: OrderState)

    /**
     * Every order except ARCHIVED ones, newest first.
     */
    @Query("SELECT * from orders o WHERE o.state_state != 'ARCHIVED' ORDER BY created_on_datetime DESC")
    suspend fun getActiveOrders(): List<Order>

    @Query("UPDATE orders SET state_state = :state, needs_sync = :needsSync WHERE order_id = :id")
    suspend fun updateOrderStateAndSync(id: String, state: OrderState, needsSync: Boolean): Int

    @Query("SELECT * FROM orders WHERE order_id = :id")
    suspend fun getOrderById(id: String): Order?

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateOrderRecord(order: Order)

    /**
     * With REPLACE, a row with the same key is deleted and the new one inserted. The returned Long
     * is the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrder(order: Order): Long

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateOrder(order: Order)

    @Query("DELETE FROM orders WHERE order_id = :receiptId")
    suspend fun deleteOrderByReceiptId(receiptId: String)

    /**
     * All orders are written in one transaction, so either the whole list lands or none of it
     * does.
     */
    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @JvmSuppressWildcards
    suspend fun upsertOrders(orders: ArrayList<Order>)

    @Transaction
    @Query("DELETE FROM orders")
    suspend fun deleteAllOrders()

    /**
     * The read and the write share one transaction, so no other write can change the row between
     * them.
     */
    @Transaction
    suspend fun updateAndGetOrder(id: String, state: OrderState, needsSync: Boolean): Order? {
        // When no order has this id, nothing is written and null is returned.
        val record = getOrderById(id)?.apply {
            this.state = state
            this.needsSync = needsSync
        }

        record?.let { updateOrder(it) }
        return record
    }

    // Both calls go to the implementation receiver: first the sync flag, then the state update.
    @Transaction
    suspend fun OrderDaoImpl.updateNeedSyncAndMarkAsUsed(
        id: String,
        state: OrderState,
        needsSync: Boolean
    ) {
        setNeedsSync(id, needsSync)
        updateNeedSyncAndMarkAsUsed(id, state)
    }
}
