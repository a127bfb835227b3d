package app.payment.action

import android.graphics.drawable.Drawable

/** Hears when a payment action's step starts loading and when it is cleared, with its image. */
interface ActionCallbacks {
    fun onLoadStarted(drawable: Drawable?)

    fun onLoadCleared(drawable: Drawable?)
}
