// Stands in for Room's RoomDatabase as the DAOs and the transaction callbacks see it (DatabaseState,
// d0_2): transactions, statements and queries over one served androidx.sqlite open helper. The
// project's database class builds the helper with its schema and hands it here.
package app.callbacks

import android.database.Cursor
import android.os.CancellationSignal
import android.os.Looper
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteQuery
import sqlite.Database
import sqlite.Statement
import java.util.concurrent.Executor
import java.util.concurrent.Executors

open class DatabaseState(helper: SupportSQLiteOpenHelper, val allowMainThreadQueries: Boolean = false) {

    class OpenHelper(val delegate: SupportSQLiteOpenHelper) {
        val writableDatabase: Database get() = Database(delegate.writableDatabase)
        val readableDatabase: Database get() = Database(delegate.readableDatabase)
    }

    /** Keeps table observers' triggers in step; the app registers no table observers, so there are none to sync. */
    class InvalidationTracker {
        val observedTables: MutableSet<String> = LinkedHashSet()

        fun syncTriggers(database: Database) {
            for (table in observedTables) {
                database.execSQL("CREATE TEMP TRIGGER IF NOT EXISTS `room_table_modification_trigger_${table}_UPDATE` AFTER UPDATE ON `$table` BEGIN SELECT 1; END")
            }
        }
    }

    val openHelper = OpenHelper(helper)
    val invalidationTracker = InvalidationTracker()

    /** Runs the work of suspending DAO calls, one at a time, as Room's query executor does. */
    val queryExecutor: Executor = Executors.newFixedThreadPool(4)
    val transactionExecutor: Executor = Executors.newSingleThreadExecutor()

    fun assertNotMainThread() {
        if (!allowMainThreadQueries && Looper.getMainLooper()?.isCurrentThread == true) {
            throw IllegalStateException("Cannot access database on the main thread since it may potentially lock the UI for a long period of time.")
        }
    }

    fun inTransaction(): Boolean = openHelper.delegate.writableDatabase.inTransaction()

    fun beginTransaction() {
        assertNotMainThread()
        val database = openHelper.writableDatabase
        invalidationTracker.syncTriggers(database)
        if (database.isWriteAheadLoggingEnabled()) {
            database.beginTransactionNonExclusive()
        } else {
            database.beginTransaction()
        }
    }

    fun setTransactionSuccessful() = openHelper.writableDatabase.setTransactionSuccessful()

    fun endTransactionInternal() = openHelper.writableDatabase.endTransaction()

    fun endTransaction() = endTransactionInternal()

    fun compileStatement(sql: String): Statement {
        assertNotMainThread()
        return openHelper.writableDatabase.compileStatement(sql)
    }

    fun query(query: SupportSQLiteQuery, signal: CancellationSignal?): Cursor {
        assertNotMainThread()
        return openHelper.writableDatabase.query(query, signal)
    }

    // The short names OrderDaoImpl calls: begin, mark successful, end.
    fun c() = beginTransaction()
    fun n() = setTransactionSuccessful()
    fun j() = endTransaction()
}

typealias d0_2 = DatabaseState
