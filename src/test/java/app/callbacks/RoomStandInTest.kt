package app.callbacks

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.prefs.r_2
import database.SqlQuery
import database.Transactions
import dbutil.DbQueries
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sqlite.Statement
import android.os.CancellationSignal
import java.util.concurrent.Callable

@RunWith(RobolectricTestRunner::class)
class RoomStandInTest {
    private fun database(allowMainThread: Boolean = false): DatabaseState {
        val config = SupportSQLiteOpenHelper.Configuration.builder(RuntimeEnvironment.getApplication())
            .name(null)
            .callback(object : SupportSQLiteOpenHelper.Callback(1) {
                override fun onCreate(db: SupportSQLiteDatabase) {
                    db.execSQL("CREATE TABLE orders (receiptId TEXT PRIMARY KEY, state TEXT)")
                }

                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
            })
            .build()
        return DatabaseState(FrameworkSQLiteOpenHelperFactory().create(config), allowMainThread)
    }

    private class OrderRow(val id: String?, val state: String)

    private fun insertAdapter(db: DatabaseState) = object : o_2(db) {
        override fun b() = "INSERT OR REPLACE INTO orders (receiptId, state) VALUES (?, ?)"
        override fun d(statement: Statement, entity: Any) {
            val row = entity as OrderRow
            if (row.id == null) statement.d0(1) else statement.r(1, row.id)
            statement.r(2, row.state)
        }
    }

    private fun stateOf(db: DatabaseState, id: String): String? {
        val query = SqlQuery.c(1, "SELECT state FROM orders WHERE receiptId = ?")
        query.r(1, id)
        DbQueries.query(db, query, false).use { cursor ->
            return if (cursor.moveToFirst()) cursor.getString(0) else null
        }
    }

    @Test(expected = IllegalStateException::class)
    fun queriesOnTheMainThreadAreRefused() {
        database().compileStatement("SELECT 1")
    }

    @Test
    fun adapterAndSharedStatementWriteRows() {
        val db = database(allowMainThread = true)
        insertAdapter(db).insert(OrderRow("r1", "ACTIVE"))
        assertEquals("ACTIVE", stateOf(db, "r1"))

        val update = object : m0_2(db) {
            override fun b() = "UPDATE orders SET state = ? WHERE receiptId = ?"
        }
        val stmt = update.a()
        stmt.r(1, "REDEEMED")
        stmt.r(2, "r1")
        db.c()
        try {
            assertEquals(1, stmt.s())
            db.n()
        } finally {
            db.j()
            update.c(stmt)
        }
        assertEquals("REDEEMED", stateOf(db, "r1"))
    }

    @Test
    fun aFailedTransactionLeavesNoRows() {
        val db = database()
        runCatching {
            runBlocking {
                Transactions.withTransaction(db) {
                    r_2.j(db, Callable { insertAdapter(db).insert(OrderRow("r2", "ACTIVE")) })
                    throw IllegalStateException("fails after the insert")
                }
            }
        }
        val state = runBlocking { r_2.h(db, CancellationSignal(), Callable { stateOf(db, "r2") }) }
        assertNull(state)
    }

    @Test
    fun aTransactionCommitsItsWrites() {
        val db = database()
        runBlocking {
            g0_2.b(db) {
                r_2.j(db, Callable { insertAdapter(db).insert(OrderRow("r3", "ACTIVE")) })
            }
        }
        val state = runBlocking { r_2.h(db, CancellationSignal(), Callable { stateOf(db, "r3") }) }
        assertEquals("ACTIVE", state)
        assertTrue(runBlocking { r_2.h(db, CancellationSignal(), Callable { stateOf(db, "none") == null }) })
    }
}
