// Stands in for Room's EntityInsertionAdapter and EntityDeletionOrUpdateAdapter: binds one entity into
// the shared statement of createQuery() and runs it.
package database

import app.callbacks.DatabaseState
import sqlite.Statement

abstract class EntityAdapter(database: DatabaseState) : SharedStatement(database) {

    abstract fun bind(statement: Statement, entity: Any)

    fun insert(entity: Any) {
        val statement = acquire()
        try {
            bind(statement, entity)
            statement.executeInsert()
        } finally {
            release(statement)
        }
    }

    fun insertAndReturnId(entity: Any): Long {
        val statement = acquire()
        try {
            bind(statement, entity)
            return statement.executeInsert()
        } finally {
            release(statement)
        }
    }

    /** Updates or deletes one entity; returns the number of rows changed. */
    fun handle(entity: Any): Int {
        val statement = acquire()
        try {
            bind(statement, entity)
            return statement.executeUpdateDelete()
        } finally {
            release(statement)
        }
    }

    fun handleAll(entities: Iterable<*>): Int {
        val statement = acquire()
        var total = 0
        try {
            for (entity in entities) {
                if (entity == null) continue
                bind(statement, entity)
                total += statement.executeUpdateDelete()
            }
        } finally {
            release(statement)
        }
        return total
    }
}
