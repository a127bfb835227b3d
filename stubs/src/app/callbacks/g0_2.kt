// Stands in for Room's withTransaction under its short name (g0_2.b(db) { ... }).
package app.callbacks

import database.Transactions

object g0_2 {
    @JvmStatic
    suspend fun <R> b(database: DatabaseState, block: suspend () -> R): R = Transactions.withTransaction(database, block)
}
