package app.drarefen

/** What the phone prompt's buttons ask of its presenter. */
interface DrareFenActions {
    fun submit()
    fun openSupport()
}
