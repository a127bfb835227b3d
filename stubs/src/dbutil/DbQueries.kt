// Stands in for Room's DBUtil.query: runs a query on the database, with or without a cancellation signal.
package dbutil

import android.database.Cursor
import android.os.CancellationSignal
import androidx.sqlite.db.SupportSQLiteQuery
import app.callbacks.DatabaseState

object DbQueries {
    @JvmStatic
    @JvmOverloads
    fun query(database: DatabaseState, query: SupportSQLiteQuery, maybeCopy: Boolean, signal: CancellationSignal? = null): Cursor =
        database.query(query, signal)
}
