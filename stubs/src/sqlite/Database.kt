// Stands in for the database handle that Room's internals pass around (sqlite.Database): a thin face
// over the served androidx.sqlite SupportSQLiteDatabase.
package sqlite

import android.database.Cursor
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteQuery

/**
 * Passes each call straight to the wrapped SupportSQLiteDatabase and wraps compiled statements in
 * Statement; a null cancellation signal runs the plain query.
 */
open class Database(val delegate: SupportSQLiteDatabase) {
    fun execSQL(sql: String) = delegate.execSQL(sql)
    fun execSQL(sql: String, bindArgs: Array<Any?>) = delegate.execSQL(sql, bindArgs)
    fun isWriteAheadLoggingEnabled(): Boolean = delegate.isWriteAheadLoggingEnabled
    fun isReadOnly(): Boolean = delegate.isReadOnly
    fun inTransaction(): Boolean = delegate.inTransaction()
    fun beginTransaction() = delegate.beginTransaction()
    fun beginTransactionNonExclusive() = delegate.beginTransactionNonExclusive()
    fun setTransactionSuccessful() = delegate.setTransactionSuccessful()
    fun endTransaction() = delegate.endTransaction()
    fun compileStatement(sql: String): Statement = Statement(delegate.compileStatement(sql))
    fun query(query: SupportSQLiteQuery): Cursor = delegate.query(query)
    fun query(query: SupportSQLiteQuery, signal: android.os.CancellationSignal?): Cursor =
        if (signal != null) delegate.query(query, signal) else delegate.query(query)
}
