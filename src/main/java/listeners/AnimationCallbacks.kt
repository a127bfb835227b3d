package listeners

import android.view.animation.Animation

/** Runs onStart when a view animation starts and onEnd when it ends; either may be null. */
class AnimationCallbacks(val onStart: Runnable?, val onEnd: Runnable?, val kind: Int) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
        onStart?.run()
    }

    override fun onAnimationEnd(animation: Animation) {
        onEnd?.run()
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
