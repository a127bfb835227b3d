package insets

import android.view.View

/** Receives a view's insets and returns what is left for the rest of the tree. */
fun interface InsetsListener {
    fun onApplyInsets(insets: InsetsData, view: View): InsetsData
}
