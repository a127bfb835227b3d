package theme

import app.theme.Colors
import app.theme.TextStyles

/** Text styles of the help centre's answer page. */
object AppTextStyles {
    val titleStyle = TextStyles.heading3Style.copy(color = Colors.mutedColor)
    val bodyStyle = TextStyles.bodyStyle.copy(color = Colors.mutedColor)
    val linkStyle = TextStyles.buttonStyle.copy(color = Colors.accentColor)
}
