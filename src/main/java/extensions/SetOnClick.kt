package extensions

import android.view.View

/** Sets a throttled click listener, as ViewExtensions.setOnClick does. */
fun View.setOnClick(action: (View) -> Unit) = ViewExtensions.setOnClick(this, action)
