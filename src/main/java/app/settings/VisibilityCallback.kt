package app.settings

/** Told when a view or menu entry is shown or hidden. */
interface VisibilityCallback {
    fun onVisibilityChanged(visible: Boolean)
}
