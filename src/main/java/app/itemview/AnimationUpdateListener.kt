/*
 * Applies each animation frame's value to a target view, in one of three ways chosen by a mode
 * fixed at construction.
 */
package app.itemview

import android.animation.ValueAnimator
import android.view.View
import android.widget.TextView
import app.discover2.AlmostSoldOutRow

/*
* Listens for animation events and updates the view accordingly with the new computed value
* */
class AnimationUpdateListener(
    val target: View,
    val mode: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        // Mode 0 sets a `TextView` height from an `Int`. Mode 1 sets an `AlmostSoldOutRow`
        // progress bar from an `Int`. Any other mode, including 2, scales both axes from a
        // `Float`. The animator's value type must match, or the cast throws.
        when (mode) {
            GROWING_VIEW_MODE -> {
                val view = target as TextView
                view.height = animator.animatedValue as Int
            }
            GROWING_TEXT_VIEW_MODE -> {
                val view = target as AlmostSoldOutRow
                view.binding.progressBar.progress = animator.animatedValue as Int
            }
            else -> {
                target.scaleX = animator.animatedValue as Float
                target.scaleY = animator.animatedValue as Float
            }
        }
    }

    companion object {
        const val GROWING_VIEW_MODE = 0
        const val GROWING_TEXT_VIEW_MODE = 1
        const val DEFAULT_UPDATE_MODE = 2
    }
}
