// Stands in for Room's SharedSQLiteStatement: one compiled statement reused by calls that don't overlap,
// a fresh one when it is busy.
package database

import app.callbacks.DatabaseState
import sqlite.Statement
import java.util.concurrent.atomic.AtomicBoolean

abstract class SharedStatement(val database: DatabaseState) {
    private val lock = AtomicBoolean(false)
    private var shared: Statement? = null

    abstract fun createQuery(): String

    fun acquire(): Statement {
        database.assertNotMainThread()
        if (!lock.compareAndSet(false, true)) {
            return database.compileStatement(createQuery())
        }
        return shared ?: database.compileStatement(createQuery()).also { shared = it }
    }

    fun release(statement: Statement) {
        if (statement === shared) {
            lock.set(false)
        }
    }
}
