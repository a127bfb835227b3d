package insets

import androidx.core.view.WindowInsetsCompat

/** A view's window insets (system bars). */
class InsetsData(@JvmField val impl: WindowInsetsCompat) {
    val left: Int get() = impl.getInsets(WindowInsetsCompat.Type.systemBars()).left
    val top: Int get() = impl.getInsets(WindowInsetsCompat.Type.systemBars()).top
    val right: Int get() = impl.getInsets(WindowInsetsCompat.Type.systemBars()).right
    val bottom: Int get() = impl.getInsets(WindowInsetsCompat.Type.systemBars()).bottom

    /** The same insets with the system-bar sides replaced. */
    @Suppress("DEPRECATION")
    fun replace(left: Int, top: Int, right: Int, bottom: Int): InsetsData =
        InsetsData(impl.replaceSystemWindowInsets(left, top, right, bottom))
}
