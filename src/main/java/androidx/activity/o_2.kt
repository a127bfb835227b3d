package androidx.activity

/**
 * Shared helpers under a short name.
 */
object o_2 {
    /** Joins the items' texts with commas, e.g. a node's content descriptions into one. */
    @JvmStatic
    fun y(items: List<*>): String = items.joinToString(",")
}
