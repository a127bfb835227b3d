package app.text

import platform.PlatformStyle
import style.TextAlign
import unit.TextUnits

/**
 * The paragraph-level half of a [TextStyle]. textDirection, textIndent, lineBreak and hyphens are
 * carried through as given.
 */
data class EmptyBrowseHeader(
    val textAlign: TextAlign?,
    val textDirection: Any?,
    val lineHeight: Long,
    val textIndent: Any?,
    val platformStyle: PlatformStyle?,
    val lineBreak: Any?,
    val hyphens: Any?
) {
    /** Each attribute set in [other] replaces this one's; unset ones keep this value. */
    fun merge(other: EmptyBrowseHeader?): EmptyBrowseHeader {
        if (other == null) return this
        return EmptyBrowseHeader(
            other.textAlign ?: textAlign,
            other.textDirection ?: textDirection,
            if (other.lineHeight != TextUnits.UNSPECIFIED) other.lineHeight else lineHeight,
            other.textIndent ?: textIndent,
            other.platformStyle ?: platformStyle,
            other.lineBreak ?: lineBreak,
            other.hyphens ?: hyphens
        )
    }
}
