package utils

import android.view.animation.Animation

/** Runs onStart when the animation starts and onEnd when it ends; repeats are ignored. */
class SimpleAnimationListener(
    private val onStart: () -> Unit = {},
    private val onEnd: () -> Unit = {},
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) = onStart()

    override fun onAnimationEnd(animation: Animation) = onEnd()

    override fun onAnimationRepeat(animation: Animation) {}
}
