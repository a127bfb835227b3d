package ordinals

/**
 * The app's int-coded enums number their constants from 1.
 */
object Ordinals {
    /** The codes 1..count. */
    @JvmStatic
    fun upTo(count: Int): IntArray = IntArray(count) { it + 1 }
}
