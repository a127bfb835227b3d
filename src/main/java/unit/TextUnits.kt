package unit

/**
 * Text lengths in sp, held in a Long as the bits of a Float; [UNSPECIFIED] means "not set".
 */
object TextUnits {
    const val UNSPECIFIED: Long = Long.MIN_VALUE

    fun describe(value: Long): String =
        if (value == UNSPECIFIED) "Unspecified" else "${Float.fromBits(value.toInt())}.sp"
}
