package app.auth3

import android.view.View

/** The laid-out heights of the views added up. */
fun List<View>.totalHeight(): Int = sumOf { it.height }

/**
 * The heights the views take when shown, measured at their parent's width; hidden views count
 * too, so a sheet can grow by them before they appear.
 */
fun List<View>.heightOf(): Int = sumOf { view ->
    val width = (view.parent as? View)?.width ?: 0
    view.measure(
        View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    )
    view.measuredHeight
}

fun List<View>.visible() = forEach { it.visibility = View.VISIBLE }

/** Shows the views again at full opacity. */
fun List<View>.resetViews() = forEach {
    it.visibility = View.VISIBLE
    it.alpha = 1f
}
