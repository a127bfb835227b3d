package app.auth3

/** This many dp in pixels of the screen. */
val Int.px: Int
    get() = NetworkUtils.dpToPx(this)
