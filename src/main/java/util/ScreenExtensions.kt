package util

import android.app.Activity
import android.content.Context
import android.view.Window
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.auth3.NetworkUtils

/** Closes the screen with the slide back to the one below. */
fun Activity.finishActivity() = NetworkUtils.closeActivity(this)

fun Activity.closeScreen() = NetworkUtils.closeActivity(this)

fun Window.changeNavBarColor(context: Context, @ColorRes color: Int) {
    @Suppress("DEPRECATION")
    navigationBarColor = ContextCompat.getColor(context, color)
}

/** The status and navigation bars in one colour. */
fun Window.setBarColor(context: Context, @ColorRes color: Int) {
    NetworkUtils.setStatusBarColor(this, context, color)
    changeNavBarColor(context, color)
}
