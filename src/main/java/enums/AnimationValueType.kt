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

    /** The onboarding tour's move from a tooltip of [step] 2..5: 1..4 in order, 0 for any other step. */
    @JvmStatic
    fun resolveAction(step: Int): Int = if (step in 2..5) step - 1 else 0
}
