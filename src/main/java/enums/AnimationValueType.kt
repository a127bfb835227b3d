package enums

/**
 * An enum kept as plain ints: the values are 1..n and a value's ordinal is value - 1.
 */
object AnimationValueType {
    @JvmStatic
    fun values(count: Int): IntArray = IntArray(count) { it + 1 }

    @JvmStatic
    fun ordinal(value: Int): Int = value - 1

    @JvmStatic
    fun ordinalOf(value: Int): Int = ordinal(value)
}
