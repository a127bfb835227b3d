package util

import android.content.res.Resources

/** This many dp in pixels, at the screen's density. */
val Int.toPx: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()
