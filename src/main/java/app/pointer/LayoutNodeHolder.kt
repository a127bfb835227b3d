/*
 * Holds optional layout coordinates, and timestamp reads their packed value, or 0 when none are
 * set.
 */
package app.pointer

import layout.Coordinates

abstract class LayoutNodeHolder {

    var coordinates: Coordinates? = null

    val timestamp: Long
        get() {
            val coords = coordinates
            return coords?.packedValue() ?: 0L
        }
}
