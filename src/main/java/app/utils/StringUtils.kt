package app.utils

object StringUtils {
    /** True for a string of only whitespace, including the empty string. */
    fun isBlank(value: CharSequence): Boolean = value.isBlank()

    fun replace(text: String, target: String, replacement: String): String = text.replace(target, replacement)

    fun equal(first: String?, second: String?, ignoreCase: Boolean): Boolean = first.equals(second, ignoreCase)
}
