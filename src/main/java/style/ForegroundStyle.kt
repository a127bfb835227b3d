package style

import graphics.Colors

/**
 * How text is painted: a solid colour here. [brush] is set only for brush paints, which these
 * styles never use.
 */
abstract class ForegroundStyle {
    abstract val color: Long
    open val brush: Any? get() = null
    abstract val alpha: Float

    object Unspecified : ForegroundStyle() {
        override val color: Long = Colors.UNSPECIFIED
        override val alpha: Float = Float.NaN
    }
}
