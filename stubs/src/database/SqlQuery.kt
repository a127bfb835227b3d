// Stands in for Room's RoomSQLiteQuery (SqlQuery, i0_2): a SELECT with its bound arguments, bound into
// the served androidx.sqlite program when it runs.
package database

import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery

open class SqlQuery(override val sql: String, val capacity: Int) : SupportSQLiteQuery {
    private val args = arrayOfNulls<Any>(capacity + 1)
    private val bound = BooleanArray(capacity + 1)

    override val argCount: Int get() = capacity

    fun bindNull(index: Int) { args[index] = null; bound[index] = true }
    fun bindString(index: Int, value: String) { args[index] = value; bound[index] = true }
    fun bindLong(index: Int, value: Long) { args[index] = value; bound[index] = true }
    fun bindDouble(index: Int, value: Double) { args[index] = value; bound[index] = true }
    fun bindBlob(index: Int, value: ByteArray) { args[index] = value; bound[index] = true }

    // The short names the DAOs call.
    fun d0(index: Int) = bindNull(index)
    fun r(index: Int, value: String) = bindString(index, value)

    override fun bindTo(statement: SupportSQLiteProgram) {
        for (i in 1..capacity) {
            when (val v = args[i]) {
                null -> statement.bindNull(i)
                is String -> statement.bindString(i, v)
                is Long -> statement.bindLong(i, v)
                is Double -> statement.bindDouble(i, v)
                is ByteArray -> statement.bindBlob(i, v)
            }
        }
    }

    /** Room pools these; here each query is its own object, so release only clears the arguments. */
    fun release() {
        args.fill(null)
        bound.fill(false)
    }

    companion object {
        @JvmStatic
        fun acquire(argumentCount: Int, sql: String): SqlQuery = SqlQuery(sql, argumentCount)

        @JvmStatic
        fun c(argumentCount: Int, sql: String): SqlQuery = acquire(argumentCount, sql)
    }
}
