package theme

import app.theme.Colors

/** Colours of the help centre's answer page. */
object AppColors {
    val screenBackground = Colors.beige100
    val buttonBackground = Colors.accentColor
}
