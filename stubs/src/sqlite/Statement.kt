// Stands in for Room's view of androidx.sqlite's SupportSQLiteStatement (sqlite.Statement, t4.e_2 in
// the DAOs): binds and runs one compiled statement of the served androidx.sqlite.
package sqlite

import androidx.sqlite.db.SupportSQLiteStatement

open class Statement(val delegate: SupportSQLiteStatement) {
    fun bindNull(index: Int) = delegate.bindNull(index)
    fun bindString(index: Int, value: String) = delegate.bindString(index, value)
    fun bindLong(index: Int, value: Long) = delegate.bindLong(index, value)
    fun bindDouble(index: Int, value: Double) = delegate.bindDouble(index, value)
    fun bindBlob(index: Int, value: ByteArray) = delegate.bindBlob(index, value)
    fun clearBindings() = delegate.clearBindings()
    fun executeInsert(): Long = delegate.executeInsert()
    fun executeUpdateDelete(): Int = delegate.executeUpdateDelete()
    fun close() = delegate.close()

    // The short names the DAOs call.
    fun d0(index: Int) = bindNull(index)
    fun r(index: Int, value: String) = bindString(index, value)
    fun G(index: Int, value: Long) = bindLong(index, value)
    fun u(index: Int, value: Double) = bindDouble(index, value)
    fun s(): Int = executeUpdateDelete()
}
