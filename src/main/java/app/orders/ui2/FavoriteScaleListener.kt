/*
 * Drives a view's uniform scale from a ValueAnimator, setting scaleX and scaleY to the current
 * animated value on every frame; all three kind branches do the same thing.
 */
package app.orders.ui2

import android.animation.ValueAnimator
import android.view.View

class FavoriteScaleListener(private val view: View, private val kind: Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator?) {

        when (kind) {
            0 -> {
                // The cast needs a float animator, such as one from ValueAnimator.ofFloat.
                view.scaleX = animator?.animatedValue as Float
                view.scaleY = animator.animatedValue as Float

            }

            1 -> {
                view.scaleX = animator?.animatedValue as Float
                view.scaleY = animator.animatedValue as Float
            }

            else -> {
                view.scaleX = animator?.animatedValue as Float
                view.scaleY = animator.animatedValue as Float
            }

        }

    }
}
