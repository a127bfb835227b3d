/*
 * Recolors base styles from TextStyles with copy, which keeps size, weight, font and line height,
 * so edits to those base styles carry through to every entry here.
 */
package app.theme

object ColoredTextStyles {
    val primaryTextStyle = TextStyles.headingStyle.copy(color = Colors.mutedColor)
    val secondaryTextStyle = TextStyles.subheadingStyle.copy(color = Colors.mutedColor)
    val tertiaryTextStyle = TextStyles.buttonStyle.copy(color = Colors.mutedColor)
    val captionTextStyle = TextStyles.bodyStyle.copy(color = Colors.mutedColor)
    /**
     * Only this entry uses accentColor instead of mutedColor.
     */
    val subtitleTextStyle = TextStyles.bodyStyle.copy(color = Colors.accentColor)
    val whiteTextStyle = TextStyles.bodyStyle.copy(color = Colors.whiteColor)
}
