/*
 * Holds a text style as a span part and a paragraph part. It can be built from single attributes,
 * copied with a new color, font family and alignment, or have another style merged over it. The
 * platform style parameter is accepted but never stored, so equality, hashing and toString depend
 * only on the two parts.
 */
package app.text

import common.FontFamily
import common.FontStyle
import common.FontWeight
import graphics.Colors
import platform.PlatformStyle
import style.ColorStyle
import style.ForegroundStyle
import style.TextAlign
import style.TextDecoration
import unit.TextUnits

class TextStyle(
    val spanStyle: SpanStyle,
    val paragraphStyle: EmptyBrowseHeader,
    platformStyle: PlatformStyle?
) {
    companion object {
        /**
         * Default has every attribute unset, and merge treats any style equal to it like null.
         */
        val Default = TextStyle()
    }

    constructor(spanStyle: SpanStyle, paragraphStyle: EmptyBrowseHeader) : this(
        spanStyle,
        paragraphStyle,
        null
    )

    /**
     * Builds a style from single attributes; all other attributes are left unset.
     */
    constructor(
        color: Long = Colors.UNSPECIFIED,
        fontSize: Long = TextUnits.UNSPECIFIED,
        fontWeight: FontWeight? = null,
        fontStyle: FontStyle? = null,
        fontFamily: FontFamily? = null,
        letterSpacing: Long = TextUnits.UNSPECIFIED,
        textDecoration: TextDecoration? = null,
        textAlign: TextAlign? = null,
        lineHeight: Long = TextUnits.UNSPECIFIED
    ) : this(
        SpanStyle(
            if (color != Colors.UNSPECIFIED) ColorStyle(color) else ForegroundStyle.Unspecified,
            fontSize,
            fontWeight,
            fontStyle,
            null,
            fontFamily,
            null,
            letterSpacing,
            null,
            null,
            null,
            Colors.UNSPECIFIED,
            textDecoration,
            null
        ),
        EmptyBrowseHeader(textAlign, null, lineHeight, null, null, null, null),
        null
    )

    /**
     * Returns a copy of this style with the given color, font family and text alignment.
     */
    fun copy(
        color: Long = spanStyle.color,
        fontFamily: FontFamily? = spanStyle.fontFamily,
        textAlign: TextAlign? = paragraphStyle.textAlign
    ): TextStyle {
        val span = spanStyle
        // A color equal to the current one keeps the existing foreground object, so any brush or
        // alpha it carries survives a plain copy(). Otherwise a new solid color or the unspecified
        // foreground is used.
        val foreground = if (Colors.areEqual(color, span.color)) {
            span.foreground
        } else if (color != Colors.UNSPECIFIED) {
            ColorStyle(color)
        } else {
            ForegroundStyle.Unspecified
        }
        val newSpan = SpanStyle(
            foreground,
            span.fontSize,
            span.fontWeight,
            span.fontStyle,
            span.fontSynthesis,
            fontFamily,
            span.fontFeatureSettings,
            span.letterSpacing,
            span.baselineShift,
            span.textGeometricTransform,
            span.localeList,
            span.background,
            span.textDecoration,
            span.shadow
        )
        val paragraph = paragraphStyle
        // Paragraph fields are carried over, except the fifth constructor slot, which is reset to
        // null.
        val newParagraph = EmptyBrowseHeader(
            textAlign,
            paragraph.textDirection,
            paragraph.lineHeight,
            paragraph.textIndent,
            null,
            paragraph.lineBreak,
            paragraph.hyphens
        )
        return TextStyle(newSpan, newParagraph, null)
    }

    /**
     * Merges the [other] [TextStyle]
     * @param other [TextStyle] to merge
     * @return this style when [other] is null or [Default], else the merge of both
     */
    fun merge(other: TextStyle?): TextStyle {
        // The check uses equals, so a freshly built TextStyle() with no attributes also counts as
        // Default, and this style is returned unchanged.
        if (other == null || other == TextStyle.Default) return this

        // Each part's own merge decides how attributes combine, and the result has no platform
        // style.
        return TextStyle(
            spanStyle = spanStyle.merge(other.spanStyle),
            paragraphStyle = paragraphStyle.merge(other.paragraphStyle)
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextStyle) return false
        if (spanStyle != other.spanStyle) return false
        if (paragraphStyle != other.paragraphStyle) return false
        return true
    }

    /**
     * The hash uses the same two parts that equals compares, so equal styles hash alike.
     */
    override fun hashCode(): Int {
        // The platform style is never kept, so it adds nothing.
        return (spanStyle.hashCode() * 31 + paragraphStyle.hashCode()) * 31
    }

    override fun toString(): String {
        val span = spanStyle
        val paragraph = paragraphStyle
        // platformStyle and lineHeightStyle are always printed as null. Color, sizes and
        // background go through the describe helpers instead of being printed as raw longs.
        return "TextStyle(color=${Colors.describe(span.color)}, brush=${span.foreground.brush}" +
            ", alpha=${span.foreground.alpha}, fontSize=${TextUnits.describe(span.fontSize)}" +
            ", fontWeight=${span.fontWeight}, fontStyle=${span.fontStyle}, fontSynthesis=${span.fontSynthesis}" +
            ", fontFamily=${span.fontFamily}, fontFeatureSettings=${span.fontFeatureSettings}" +
            ", letterSpacing=${TextUnits.describe(span.letterSpacing)}, baselineShift=${span.baselineShift}" +
            ", textGeometricTransform=${span.textGeometricTransform}, localeList=${span.localeList}" +
            ", background=${Colors.describe(span.background)}, textDecoration=${span.textDecoration}" +
            ", shadow=${span.shadow}, textAlign=${paragraph.textAlign}, textDirection=${paragraph.textDirection}" +
            ", lineHeight=${TextUnits.describe(paragraph.lineHeight)}, textIndent=${paragraph.textIndent}" +
            ", platformStyle=null, lineHeightStyle=null, lineBreak=${paragraph.lineBreak}" +
            ", hyphens=${paragraph.hyphens})"
    }
}
