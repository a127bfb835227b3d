package app.auth3

import android.view.View

/** The laid-out heights of the views added up. */
fun List<View>.totalHeight(): Int = sumOf { it.height }
