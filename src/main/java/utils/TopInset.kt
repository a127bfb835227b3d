package utils

import android.view.View
import app.auth3.NetworkUtils

/** Moves the view down by the top inset (its top margin). */
fun View.applyTopInset(top: Int) = NetworkUtils.setTopMargin(this, top)
