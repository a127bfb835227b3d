/*
 * Applies each animated Int to one of three views picked by index: the Discover list's top
 * padding, an order rating card's height, or a rating bottom sheet's height and peek height.
 */
package app.discover3

import android.animation.ValueAnimator
import androidx.cardview.widget.CardView
import app.orders.ui2.OrderRatingCard
import app.ui.RatingBottomSheet
import com.app.tgtg.R

// Shared animator listener; index selects the target type and the view the animated value is applied to
class AnimationListener(val index: Int, val target: Any?) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (index) {
            0 -> {
                val fragment = target as DiscoverFragment
                val paddingLeft = fragment.binding!!.bucketListRecyclerView.paddingLeft
                // The animated value becomes the top padding, and left and right stay as they are.
                // The bottom is set to fragment.bottomOffset, not the current bottom padding.
                val topPadding = animation.animatedValue as Int
                val paddingRight = fragment.binding!!.bucketListRecyclerView.paddingRight
                val bottomPadding = fragment.bottomOffset
                fragment.binding!!.bucketListRecyclerView.setPadding(paddingLeft, topPadding, paddingRight, bottomPadding)
                // Scrolling to the top on every frame keeps the first row in view while the
                // padding changes.
                fragment.binding!!.bucketListRecyclerView.scrollToPosition(0)
                return
            }
            1 -> {
                val orderRatingCard = target as OrderRatingCard
                val layoutParams = (orderRatingCard.findCachedView(R.id.cardView) as CardView).layoutParams
                layoutParams.height = animation.animatedValue as Int
                (orderRatingCard.findCachedView(R.id.cardView) as CardView).requestLayout()
                return
            }
            else -> {
                // Any index other than 0 or 1 lands here, so target must be a RatingBottomSheet or
                // the cast throws; the root height and the peek height get the same value.
                val ratingBottomSheet = target as RatingBottomSheet
                val layoutParams2 = ratingBottomSheet.binding.root.layoutParams
                layoutParams2.height = animation.animatedValue as Int
                ratingBottomSheet.binding.root.requestLayout()
                val animatedHeight = animation.animatedValue as Int
                ratingBottomSheet.bottomSheetBehavior.peekHeight = animatedHeight
                return
            }
        }
    }
}
