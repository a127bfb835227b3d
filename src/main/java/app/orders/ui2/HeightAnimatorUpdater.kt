/*
 * For each animation frame, copies the animated Int into the height, sets width to match parent
 * (-1) and reapplies the params to the expandable content.
 */
package app.orders.ui2

import android.animation.ValueAnimator
import android.widget.LinearLayout

class HeightAnimatorUpdater(
    val layoutParams: LinearLayout.LayoutParams,
    val owner: OrderStatusView
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        layoutParams.height = valueAnimator.animatedValue as Int
        layoutParams.width = -1
        owner.binding.expandableContent.setLayoutParams(layoutParams)
    }
}
