package app.auth3

import android.view.animation.Animation

/** An Animation.AnimationListener made of two functions, one for the start and one for the end. */
class AnimationListenerAdapter(
    private val onStart: (Animation) -> Unit,
    private val onEnd: (Animation) -> Unit,
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) = onStart(animation)

    override fun onAnimationEnd(animation: Animation) = onEnd(animation)

    override fun onAnimationRepeat(animation: Animation) = Unit
}
