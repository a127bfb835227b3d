/*
 * Applies each animated Int from a ValueAnimator as a view's height, with kind choosing the
 * target. Kind 0 sets the sold-out container, kind 1 the cached cardView of an OrderRatingCard,
 * and any other value the content layout of a RatingCardView. The layout must be of the type that
 * kind expects, or the cast throws ClassCastException.
 */
package app.itemview

import android.animation.ValueAnimator
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import app.discover2.RatingCardView
import app.orders.ui2.OrderRatingCard
import com.app.tgtg.R
import com.app.tgtg.activities.itemview.modules.SoldOutStateModuleView

class HeightUpdateListener(
    val layout: LinearLayout,
    val kind: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val view = layout as SoldOutStateModuleView
                // Setting layoutParams.height alone does not resize the view; requestLayout makes
                // the new height take effect on the next layout pass.
                view.binding.soldOutContainer.layoutParams.height = animation.animatedValue as Int
                view.binding.soldOutContainer.requestLayout()
            }
            1 -> {
                val card = layout as OrderRatingCard
                (card.findCachedView(R.id.cardView) as CardView).layoutParams.height = animation.animatedValue as Int
                (card.findCachedView(R.id.cardView) as CardView).requestLayout()
            }
            else -> {
                val card = layout as RatingCardView
                val binding = card.binding
                binding.contentLayout.layoutParams.height = animation.animatedValue as Int
                binding.contentLayout.requestLayout()
            }
        }
    }

}
