package app.insets

import android.view.WindowInsetsController

/** The status bar's look on API 30 and up. */
object WindowInsetsHelper {

    /** Dark status bar icons when [light] (for a light screen behind them), else light icons. */
    fun setStatusBarColor(controller: WindowInsetsController, light: Boolean = true) {
        val flag = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
        controller.setSystemBarsAppearance(if (light) flag else 0, flag)
    }
}
