package insets

import android.view.View
import androidx.core.view.ViewCompat

object ViewInsets {
    /** Lets [view] itself apply [insets] (its own listener or default handling). */
    @JvmStatic
    fun applyInsets(insets: InsetsData, view: View): InsetsData =
        InsetsData(ViewCompat.onApplyWindowInsets(view, insets.impl))

    /** Sends [insets] down [view]'s tree and returns what it left. */
    @JvmStatic
    fun dispatchInsets(insets: InsetsData, view: View): InsetsData =
        InsetsData(ViewCompat.dispatchApplyWindowInsets(view, insets.impl))
}
