package util

import android.app.Activity
import android.content.Context
import android.view.Window
import androidx.annotation.ColorRes
import app.auth3.NetworkUtils

object ViewUtils {
    fun applyStatusBarColor(window: Window, context: Context, @ColorRes color: Int) =
        NetworkUtils.setStatusBarColor(window, context, color)

    /** Closes the screen with the slide back; the flags and mode the callers pass change nothing here. */
    @Suppress("UNUSED_PARAMETER")
    fun closeScreen(activity: Activity, animateIn: Boolean, animateOut: Boolean, mode: Int) =
        NetworkUtils.closeActivity(activity)

    /** Kept for the calls the decompiled share code makes with flag constants; nothing is checked. */
    @Suppress("UNUSED_PARAMETER")
    fun checkValue(value: Int) {
    }
}
