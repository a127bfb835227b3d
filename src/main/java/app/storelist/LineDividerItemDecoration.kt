/*
 * Draws a horizontal line between adjacent rows of a RecyclerView in onDraw, beneath the item
 * views.
 */
package app.storelist

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

/** Draws [divider] below every row but the last, across the list's padded width. */
class LineDividerItemDecoration(private val divider: Drawable) : RecyclerView.ItemDecoration() {
    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        // Stopping one short of childCount skips the last attached child, so 0 or 1 children draw
        // no line.
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            // The line starts just past the child's bottom margin, so it sits in the gap and not
            // over the row.
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            divider.setBounds(left, top, right, top + divider.intrinsicHeight)
            divider.draw(canvas)
        }
    }
}
