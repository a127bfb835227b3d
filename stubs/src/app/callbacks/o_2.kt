// Stands in for Room's EntityDeletionOrUpdateAdapter under its short name: b() gives the SQL, d() binds.
package app.callbacks

import database.EntityAdapter
import sqlite.Statement

abstract class o_2(database: DatabaseState) : EntityAdapter(database) {
    abstract fun b(): String
    abstract fun d(statement: Statement, entity: Any)

    final override fun createQuery(): String = b()
    final override fun bind(statement: Statement, entity: Any) = d(statement, entity)
}
