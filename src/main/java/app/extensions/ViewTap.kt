package app.extensions

import android.view.View
import extensions.ViewExtensions

/** Runs [action] when the view is clicked. */
fun View.tap(action: (View) -> Unit) = ViewExtensions.setClickListener(this, action)
