/*
 * RecyclerView decoration that reads the theme's listDivider drawable once at construction and
 * paints it in onDraw, inset by a fixed pixel amount from both padded edges.
 */
package app.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

class InsetDividerDecoration(val inset: Int, context: Context) :
    RecyclerView.ItemDecoration() {

    val divider: Drawable

    init {
        val a = context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider))
        // Throws if the theme defines no listDivider drawable, because of the non-null assertion.
        divider = a.getDrawable(0)!!
        // The typed array is recycled once the drawable has been read.
        a.recycle()
    }

    /**
     * Draws a divider at the top of the list and one below every item, inset on both sides.
     */
    override fun onDraw(canvas: Canvas, parent: RecyclerView) {
        val left = parent.paddingLeft + inset
        // Example: width 1080, no padding and inset 48 give a divider spanning x from 48 to 1032.
        val right = parent.width - parent.paddingRight - inset
        var top: Int

        // Draw the top divider.
        divider.setBounds(left, 0, right, divider.intrinsicHeight)
        divider.draw(canvas)

        val childCount = parent.childCount

        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val layoutParams = child.layoutParams as RecyclerView.LayoutParams
            // Each divider starts just below the child's bottom margin; only attached children are
            // visited.
            top = child.bottom + layoutParams.bottomMargin

            val bottom = top + divider.intrinsicHeight

            divider.setBounds(left, top, right, bottom)
            divider.draw(canvas)
        }
    }
}
