package common

import app.auth3.NetworkUtils

/** This many dp in pixels of the screen. */
fun Int.dpToPx(): Int = NetworkUtils.dpToPx(this)
