/*
 * Runs the DAO's shared prepared state-update statement once inside a transaction and returns the
 * row count from executeUpdateDelete. The state name is bound to position 1 and the id to position
 * 2, and a null id is bound as SQL NULL.
 */
package app.settings

import com.app.tgtg.model.remote.order.OrderState
import java.util.concurrent.Callable

class OrderStateCountCallable(
    private val dao: OrderDaoImpl,
    private val state: OrderState,
    private val id: String?
) : Callable<Int> {

    override fun call(): Int {
        val sharedSQLiteStatement = dao.__preparedStmtOfUpdateOrderState
        val statement = sharedSQLiteStatement.acquire()

        val stateName = state.name
        if (stateName == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, stateName)
        }

        if (id != null) statement.bindString(2, id) else statement.bindNull(2)

        // The finally block ends the transaction and releases the statement even if the update
        // throws; without setTransactionSuccessful the change is rolled back.
        dao.__db.beginTransaction()
        return try {
            val result = statement.executeUpdateDelete()
            dao.__db.setTransactionSuccessful()
            result
        } finally {
            dao.__db.endTransaction()
            sharedSQLiteStatement.release(statement)
        }
    }
}
