package app.theme

/** Background of the help centre's lists and rows. */
val surfaceColor = Colors.whiteColor

/** Text of a help centre row. */
val rowTextStyle = TextStyles.bodyStyle.copy(color = Colors.mutedColor)

/** Tint of the chevron at the end of a help centre row (primary_30). */
val iconTintColor = Colors.accentColor
