package math

object MathUtils {
    /** value, or max where value is larger. */
    @JvmStatic
    fun clamp(value: Int, max: Int): Int = if (value > max) max else value
}
