// Stands in for Room's RoomDatabase.withTransaction (Transactions, app.callbacks.g0_2): runs the block
// inside one database transaction on the database's transaction thread.
package database

import app.callbacks.DatabaseState
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

object Transactions {
    /** Marks a coroutine that runs inside a transaction of this database, so its DAO calls stay on the transaction's thread. */
    class Element(val database: DatabaseState) : AbstractCoroutineContextElement(Element) {
        companion object Key : CoroutineContext.Key<Element>
    }

    @JvmStatic
    suspend fun <R> withTransaction(database: DatabaseState, block: suspend () -> R): R =
        withContext(database.transactionExecutor.asCoroutineDispatcher() + Element(database)) {
            database.beginTransaction()
            try {
                val result = block()
                database.setTransactionSuccessful()
                result
            } finally {
                database.endTransaction()
            }
        }
}
