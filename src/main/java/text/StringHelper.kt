/*
 * Joins two strings end to end, callable statically from Java.
 */
package text

object StringHelper {
    @JvmStatic
    fun concat(first: String, second: String): String = first + second
}
