package walk

/**
 * Directions of a file tree walk, coded 1 = top-down (a directory before its children) and
 * 2 = bottom-up (its children first).
 */
object WalkDirections {
    /** The 0-based ordinal of a direction code. */
    @JvmStatic
    fun ordinal(direction: Int): Int = direction - 1
}
