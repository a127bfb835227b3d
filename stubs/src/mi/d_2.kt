// Stands in for Material's ClearTextEndIconDelegate under its short name: d is the end icon view, t(show)
// fades and scales it in or out.
package mi

import android.view.View

class d_2(@JvmField val d: View) {
    fun t(show: Boolean) {
        val visible = d.visibility == View.VISIBLE && d.alpha == 1f
        if (show == visible) return
        if (show) {
            d.alpha = 0f
            d.scaleX = 0.8f
            d.scaleY = 0.8f
            d.visibility = View.VISIBLE
            d.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(150)
        } else {
            d.animate().alpha(0f).setDuration(100).withEndAction { d.visibility = View.INVISIBLE }
        }
    }
}
