package app.action

import android.graphics.drawable.Drawable

// A load that succeeded with its drawable.
class RedirectAction(val drawable: Drawable) : Action2()
