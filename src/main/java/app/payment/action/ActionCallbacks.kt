package app.payment.action

import android.graphics.drawable.Drawable

// Receives the drawable of a finished load: onLoadStarted on success, onLoadCleared on failure.
interface ActionCallbacks {
    fun onLoadStarted(drawable: Drawable)

    fun onLoadCleared(drawable: Drawable?)
}
