// Stands in for Room's SharedSQLiteStatement under its short name: b() gives the SQL, a() acquires, c() releases.
package app.callbacks

import database.SharedStatement
import sqlite.Statement

abstract class m0_2(database: DatabaseState) : SharedStatement(database) {
    abstract fun b(): String

    final override fun createQuery(): String = b()
    fun a(): Statement = acquire()
    fun c(statement: Statement) = release(statement)
}
