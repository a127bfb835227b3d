package app.auth3

import android.view.animation.AccelerateDecelerateInterpolator

/** The curve of the success logo's scale-in: starts and ends slowly. */
class ScaleInterpolator : AccelerateDecelerateInterpolator()
