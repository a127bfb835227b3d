// Stands in for androidx.compose.ui.platform.v_2, a short-named grab-bag of library helpers with no
// single real counterpart. Members here: C(value, min, max) = Kotlin's coerceIn.
package androidx.compose.ui.platform

object v_2 {
    @JvmStatic
    fun C(value: Long, min: Long, max: Long): Long = value.coerceIn(min, max)
}
