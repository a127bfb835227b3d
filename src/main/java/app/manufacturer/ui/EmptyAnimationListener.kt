package app.manufacturer.ui

import android.view.animation.Animation

/**
 * Shared no-op animation callback, passed where only the other callback matters.
 */
object EmptyAnimationListener : Function1<Animation, Unit> {
    override fun invoke(it: Animation) {
        // No action for this animation callback
    }
}
