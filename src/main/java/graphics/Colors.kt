package graphics

/**
 * Colours of the text styles as ARGB values held in a Long; [UNSPECIFIED] lies outside that range
 * and means "not set".
 */
object Colors {
    const val UNSPECIFIED: Long = -1L

    fun areEqual(a: Long, b: Long): Boolean = a == b

    fun describe(color: Long): String =
        if (color == UNSPECIFIED) "Unspecified" else "#%08X".format(color and 0xFFFFFFFFL)
}
