package app.settings

import androidx.room.Dao
import androidx.room.Delete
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
     * Newest orders come first, by timeOfPurchase.
     */
    @Query("SELECT * FROM orders ORDER BY timeOfPurchase DESC")
    suspend fun getAllOrders(): List<Order>

    @Query("SELECT * FROM orders WHERE receiptId = ?")
    suspend fun getOrderById(receiptId: String?): Order?

    @Query("UPDATE orders SET state = ? WHERE receiptId = ?")
    suspend fun setOrderState(receiptId: String?, state: OrderState)

    /**
     * The read and the write share one transaction, so no other write can change the row between
     * them. When no order has this id, nothing is written.
     */
    @Transaction
    suspend fun updateOrderState(receiptId: String?, state: OrderState) {
        getOrderById(receiptId)?.let {
            it.state = state
            updateOrder(it)
        }
    }

    /**
     * Only ACTIVE orders, newest first.
     */
    @Query("SELECT * FROM orders WHERE state == 'ACTIVE'  ORDER BY timeOfPurchase DESC")
    suspend fun getActiveOrders(): List<Order>

    @Transaction
    suspend fun updateOrderStateAndSync(receiptId: String?, state: OrderState, needsSync: Boolean) {
        getOrderById(receiptId)?.let {
            it.state = state
            it.needsSync = needsSync
            updateOrder(it)
        }
    }

    @Query("DELETE FROM orders WHERE receiptId = ?")
    suspend fun deleteOrderByReceiptId(receiptId: String?)

    /**
     * All orders are written in one transaction, so either the whole list lands or none of it
     * does. With REPLACE, a row with the same key is deleted and the new one inserted.
     */
    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @JvmSuppressWildcards
    suspend fun upsertOrders(orders: ArrayList<Order>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrder(order: Order)

    @Update
    suspend fun updateOrder(order: Order)

    @Query("DELETE FROM orders")
    suspend fun deleteAllOrders()

    @Delete
    suspend fun deleteOrder(order: Order)
}
