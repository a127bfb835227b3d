package theme

/**
 * The theme the app's screens are drawn with, set at start.
 */
object ThemeManager {
    var currentTheme: Int = 0
}
