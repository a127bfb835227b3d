package helpers

import android.content.Context
import android.view.Window
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** Colours the status bar of the window with an app colour. */
fun Window.applyStatusBarColor(context: Context, @ColorRes color: Int) {
    @Suppress("DEPRECATION")
    statusBarColor = ContextCompat.getColor(context, color)
}
