/*
 * Animation update listener whose kind chooses both the target type and what the animated value
 * drives: the order sheet's peek height, a rating card's content height, or an alpha set through a
 * delegate. kind and target must agree, with kind 0 needing an OrderActivity and 1 a
 * RatingCardView. The animator must supply Int values for kinds 0 and 1 and Float otherwise, or
 * the first frame throws ClassCastException.
 */
package app.orders.ui

import android.animation.ValueAnimator
import com.app.tgtg.activities.orderview.OrderActivity
import app.discover2.RatingCardView

// Applies animated values to a different target depending on kind.
class SheetAnimationListener(
    private val kind: Int,
    private val target: Any?,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val activity = target as OrderActivity
                val bottomSheetBehavior = activity.bottomsheetBehavior
                val animatedValue = animation.animatedValue as Int
                bottomSheetBehavior.peekHeight = animatedValue
            }
            1 -> {
                val ratingCardView = target as RatingCardView
                val binding = ratingCardView.binding
                val layoutParams = binding.contentLayout.layoutParams
                // Changing layout params alone does not re-measure the view, so requestLayout is
                // needed for the new height to show.
                layoutParams.height = animation.animatedValue as Int
                binding.contentLayout.requestLayout()
            }
            else -> {
                val delegate = target as mi.d_2
                val floatValue = animation.animatedValue as Float
                delegate.d.setAlpha(floatValue)
            }
        }
    }
}
