// Stands in for Compose's TextRange helpers under their short name: a(packed) = end.
package v1

object t_2 {
    @JvmStatic
    fun a(packed: Long): Int = (packed and 0xFFFFFFFFL).toInt()
}
