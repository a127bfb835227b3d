/*
 * Holds the character-level text attributes and folds one style onto another. In merge, this
 * style's values are the base, and each attribute of the other style replaces the base value when
 * it is set. A nullable field counts as set when it is non-null, and a numeric one when it differs
 * from its UNSPECIFIED marker.
 */
package app.text

import common.FontFamily
import common.FontStyle
import common.FontWeight
import graphics.Colors
import style.ForegroundStyle
import style.TextDecoration
import unit.TextUnits

/**
 * The character-level half of a [TextStyle]. fontSynthesis, baselineShift, textGeometricTransform,
 * localeList and shadow are carried through as given; nothing here reads them.
 */
data class SpanStyle(
    val foreground: ForegroundStyle,
    val fontSize: Long,
    val fontWeight: FontWeight?,
    val fontStyle: FontStyle?,
    val fontSynthesis: Any?,
    val fontFamily: FontFamily?,
    val fontFeatureSettings: String?,
    val letterSpacing: Long,
    val baselineShift: Any?,
    val textGeometricTransform: Any?,
    val localeList: Any?,
    val background: Long,
    val textDecoration: TextDecoration?,
    val shadow: Any?
) {
    /**
     * The colour comes from the foreground style, so merge tests this colour to decide whether to
     * take the whole foreground.
     */
    val color: Long get() = foreground.color

    /** Each attribute set in [other] replaces this one's; unset ones keep this value. */
    fun merge(other: SpanStyle?): SpanStyle {
        // A null other leaves this style unchanged.
        if (other == null) return this
        // For example, if other sets only fontSize and leaves colour, letterSpacing and background
        // unspecified and its nullable fields null, the result is this style with only fontSize
        // replaced.
        return SpanStyle(
            if (other.color != Colors.UNSPECIFIED) other.foreground else foreground,
            if (other.fontSize != TextUnits.UNSPECIFIED) other.fontSize else fontSize,
            other.fontWeight ?: fontWeight,
            other.fontStyle ?: fontStyle,
            other.fontSynthesis ?: fontSynthesis,
            other.fontFamily ?: fontFamily,
            other.fontFeatureSettings ?: fontFeatureSettings,
            if (other.letterSpacing != TextUnits.UNSPECIFIED) other.letterSpacing else letterSpacing,
            other.baselineShift ?: baselineShift,
            other.textGeometricTransform ?: textGeometricTransform,
            other.localeList ?: localeList,
            if (other.background != Colors.UNSPECIFIED) other.background else background,
            other.textDecoration ?: textDecoration,
            other.shadow ?: shadow
        )
    }
}
