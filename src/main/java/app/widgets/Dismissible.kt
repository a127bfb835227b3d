package app.widgets

/** A view or dialog that can be closed. */
interface Dismissible {
    fun close()
}
