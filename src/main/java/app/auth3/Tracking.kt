package app.auth3

object Tracking {
    /** A screen as the analytics know it; each checkout screen names its own. */
    interface Screen
}
