/*
 * Waits for a layout pass, then shows the more view if the last line of the text view is
 * ellipsized.
 */
package app.orders.ui2

import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView

class EllipsisLayoutListener(
    val root: TextView,
    val textView: TextView,
    val moreView: TextView
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removed first, so the check runs only on the first layout pass and never hides moreView
        // again.
        root.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // Check if the text is ellipsized
        val layout = textView.layout
        if (layout != null) {
            val lines = layout.lineCount
            if (lines > 0) {
                if (layout.getEllipsisCount(lines - 1) > 0) {
                    moreView.visibility = View.VISIBLE
                }
            }
        }
    }
}
