package app.view

import android.content.res.Resources
import android.view.View
import extensions.ViewExtensions

// The click and visibility helpers of the discover and favourites views; a click within a second
// of the last one is ignored (ViewExtensions.setClickListener).

fun View.setOnClick(action: (View) -> Unit) = ViewExtensions.setClickListener(this, action)

fun View.onClick(action: (View) -> Unit) = ViewExtensions.setClickListener(this, action)

fun View.clickable(action: (View) -> Unit) = ViewExtensions.setClickListener(this, action)

fun View.setClickAction(action: (View) -> Unit) = ViewExtensions.setClickListener(this, action)

fun View.setSafeClickListener(action: (View) -> Unit) = ViewExtensions.setClickListener(this, action)

/** The press shows the view's pressed state before the action runs. */
fun View.clickEffect(action: (View) -> Unit) = ViewExtensions.setClickListener(this) {
    it.isPressed = true
    it.isPressed = false
    action(it)
}

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** Density-independent pixels to pixels. */
val Int.px: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

fun Int.toPx(): Int = px
