// Stands in for androidx.compose.ui.text.style.TextForegroundStyle (internal to compose ui-text, so
// not reachable) under its short name g2.i_2: B() = alpha, b(other) = takeOrElse,
// a_2.a = Unspecified.
package g2

interface i_2 {
    fun B(): Float

    fun b(other: () -> i_2): i_2 = if (this != a_2.a) this else other()

    object a_2 {
        @JvmField
        val a: i_2 = object : i_2 {
            override fun B(): Float = Float.NaN
        }
    }
}
