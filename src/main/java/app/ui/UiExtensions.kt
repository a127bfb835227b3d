/*
 * Kotlin extension shorthands that forward to ViewExtensions and NetworkUtils: two identical click
 * setters, a status bar colour setter, and a back step that either closes with an animation or
 * simply finishes.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.Window
import app.auth3.NetworkUtils
import extensions.ViewExtensions

fun View.clickable(action: (View) -> Unit) = ViewExtensions.setClickListener(this, action)

fun View.setClickAction(action: (View) -> Unit) = ViewExtensions.setClickListener(this, action)

fun Window.applyStatusBarColor(context: Context, colorRes: Int) = NetworkUtils.setStatusBarColor(this, context, colorRes)

/** Closes the screen; [animateExit] slides it out to the one below. */
fun Activity.navigateBack(animateExit: Boolean) {
    if (animateExit) NetworkUtils.closeActivity(this) else finish()
}
