/*
 * Applies the animator's current float value to both the view's scaleX and scaleY on each frame,
 * giving uniform scaling; the kind value selects a branch, but both branches behave the same.
 */
package app.orders.ui2

import android.animation.ValueAnimator
import android.view.View

class ScaleUpdateListener(private val view: View, private val kind: Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator?) {
        when (kind) {
            0 -> {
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
