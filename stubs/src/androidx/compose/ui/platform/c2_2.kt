// Stands in for Compose's ScrollObservationScope under its short name: the last scroll ranges (f
// horizontal, g vertical) of one node, valid while it is in the list of live trackers.
package androidx.compose.ui.platform

import t1.ScrollRange

class c2_2(@JvmField val id: Int, private val allScopes: List<c2_2>) {
    @JvmField var f: ScrollRange? = null
    @JvmField var g: ScrollRange? = null

    var oldX: Float? = null
    var oldY: Float? = null

    fun isValid(): Boolean = allScopes.contains(this)
}
