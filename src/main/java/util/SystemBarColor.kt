package util

import android.content.Context
import android.view.Window
import androidx.annotation.ColorRes
import app.auth3.NetworkUtils

/** Colours the status bar with a colour resource. */
fun Window.applySystemBarColor(context: Context, @ColorRes color: Int) = NetworkUtils.setStatusBarColor(this, context, color)
