/*
 * Holds the palette as Compose Color values built from 0xAARRGGBB longs, grouped by hue. In each
 * numbered scale shown, higher numbers are darker, e.g. green900 is near black and green50 near
 * white. Entries with FF as the top byte are fully opaque. accentColor, mutedColor and whiteColor
 * feed ColoredTextStyles.
 */
package app.theme

import androidx.compose.ui.graphics.Color

object Colors {
    // ===== Greens =====
    val green900 = Color(0xFF044C4E)
    /**
     * Sits between green900 and green700 in the scale and sets the subtitleTextStyle color.
     */
    val accentColor = Color(0xFF056364)
    val green700 = Color(0xFF007A78)
    val green600 = Color(0xFF136657)
    val green500 = Color(0xFF339A72)
    val green300 = Color(0xFF67D695)
    val green200 = Color(0xFFA7F2B7)
    val green50 = Color(0xFFE2FCE3)

    // ===== Reds =====
    val red900 = Color(0xFF7A1633)
    val red700 = Color(0xFFB73949)
    val red400 = Color(0xFFFF7973)
    val red200 = Color(0xFFFFBCAB)
    val red50 = Color(0xFFFFEDE3)

    // ===== Yellows =====
    val yellow500 = Color(0xFFFFF70A)
    val yellow400 = Color(0xFFFFFA70)
    val yellow300 = Color(0xFFFFFB9B)
    val yellow200 = Color(0xFFFFFDC3)
    val yellow50 = Color(0xFFFFFEEB)

    // ===== Blues =====
    val blue900 = Color(0xFF2A4976)
    val blue500 = Color(0xFF6E92B1)
    val blue200 = Color(0xFFDCEEF7)
    val blue100 = Color(0xFFECF9FC)
    val blue50 = Color(0xFFF9FEFE)

    // ===== Beiges =====
    val beige700 = Color(0xFFB38478)
    val beige400 = Color(0xFFD6B9AF)
    val beige200 = Color(0xFFF9F3F0)
    val beige100 = Color(0xFFFBF7F4)
    val beige50 = Color(0xFFFDFAF7)

    // ===== Neutrals =====
    val mutedColor = Color(0xFF252D2D)
    val neutral700 = Color(0xFF5F6D6D)
    val neutral500 = Color(0xFF859494)
    val neutral400 = Color(0xFFA8B3B3)
    val neutral300 = Color(0xFFC8D0D0)
    val neutral200 = Color(0xFFDEE3E3)
    val neutral100 = Color(0xFFF4F6F6)
    val whiteColor = Color(0xFFFFFFFF)

    // ===== Translucent =====
    val black49 = Color(0x7E000000)
    /**
     * The top byte is alpha: 0x4D is 77 of 255, about 30 percent, matching the name; black50 uses
     * 0x80, 128 of 255.
     */
    val black30 = Color(0x4D000000)
    val black20 = Color(0x33000000)
    val black10 = Color(0x1A000000)
    /**
     * Holds the same value as black10, as black20Variant does black20, so each pair compares
     * equal.
     */
    val black10Variant = Color(0x1A000000)
    val black40 = Color(0x66000000)
    val black20Variant = Color(0x33000000)
    val black50 = Color(0x80000000)
    /**
     * 0xCC is 204 of 255, giving 80 percent opacity.
     */
    val lightGray80 = Color(0xCCE2E2E2)
    val white80 = Color(0xCCFFFFFF)
    val white70 = Color(0xB3FFFFFF)
    val white60 = Color(0x99FFFFFF)
    val white50 = Color(0x80FFFFFF)
    /**
     * Alpha 00 makes it fully invisible whatever its color channels.
     */
    val transparentWhite = Color(0x00FFFFFF)
    val beigeAlpha30 = Color(0x4DFCF8F2)
    /**
     * 0x73 is 115 of 255, about 45 percent.
     */
    val greenAlpha45 = Color(0x7327574F)
    val grayAlpha19 = Color(0x30736F6F)

    // ===== Other =====
    val mint = Color(0xFFBEEAE5)
    val darkAlpha30 = Color(0x4D171414)
    val brightBlue = Color(0xFF1778F2)
    val redAlpha50 = Color(0x80FF7276)
    val amber = Color(0xFFFEC43A)
    val gold = Color(0xFFD1B572)
    val azure = Color(0xFF008CFF)
    val steelBlue = Color(0xFF5B8BB3)
    val magenta = Color(0xFFCC0066)
    val plum = Color(0xFFA1567C)
    val orange = Color(0xFFFF5B24)
    val terracotta = Color(0xFFC87E65)
    val pink = Color(0xFFFF4785)
    val rose = Color(0xFFDF6F95)
    val silver = Color(0xFFA6A7A8)
    val slate = Color(0xFF3A4550)
    val darkOrange = Color(0xFFE6640C)
}
