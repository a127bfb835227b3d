package app.feed.model

/** A feed element that holds other elements. */
class GroupElement(private val children: List<Any?>) {
    fun entries(): List<Any?> = children
}
