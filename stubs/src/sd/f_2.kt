// Stands in for the Facebook SDK's app-events retry state under its short name: a the codes never retried,
// b the codes retried, e how many times events were put back, b() the events waiting to be sent again.
package sd

object f_2 {
    @JvmField
    val a: MutableSet<Int?> = HashSet()

    @JvmField
    val b: MutableSet<Int?> = HashSet()

    @JvmField
    var e: Int = 0

    private val pending: MutableList<Any?> = ArrayList()

    @JvmStatic
    fun b(): MutableList<Any?> = pending
}
