// Stands in for the Facebook SDK's CodelessManager state under its short name: a() the device session id,
// g whether app indexing is on, e the session id field, d the view indexer, h whether a session check runs.
package td

import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

object b_2 {
    @JvmField
    val a: b_2 = this

    @JvmField
    val g: AtomicBoolean = AtomicBoolean(false)

    @JvmField
    @Volatile
    var e: String? = null

    @JvmField
    @Volatile
    var d: f_2? = null

    @JvmField
    @Volatile
    var h: Boolean = false

    @JvmStatic
    @Synchronized
    fun a(): String = e ?: UUID.randomUUID().toString().also { e = it }
}
