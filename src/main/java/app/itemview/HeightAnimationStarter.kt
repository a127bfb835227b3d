/*
 * Animates the sold-out container's height away from its current value by NetworkUtils.dpToPx(62).
 * HeightUpdateListener kind 0 applies each frame, and SoldOutAnimatorListener handles the start.
 */
package app.itemview

import android.animation.ValueAnimator
import app.auth3.NetworkUtils
import com.app.tgtg.activities.itemview.modules.SoldOutStateModuleView

class HeightAnimationStarter(
    val view: SoldOutStateModuleView,
    val expanding: Boolean
) : Runnable {
    override fun run() {
        view.binding.clSoldOutFavView.requestLayout()
        val startHeight = view.binding.soldOutContainer.height
        // When expanding is true, the container shrinks. For example, if the container is 300 px
        // and dpToPx(62) returns 186, it animates from 300 to 114; when expanding is false, it
        // grows to 486.
        val endHeight = if (expanding) {
            view.binding.soldOutContainer.height - NetworkUtils.dpToPx(62)
        } else {
            view.binding.soldOutContainer.height + NetworkUtils.dpToPx(62)
        }
        val heightAnimator = ValueAnimator.ofInt(startHeight, endHeight)
        heightAnimator.addUpdateListener(HeightUpdateListener(view, 0))
        heightAnimator.addListener(SoldOutAnimatorListener(view, expanding))
        // Shrinking waits 250 ms before it starts and growing waits 100 ms; both then run for 250
        // ms.
        heightAnimator.startDelay = if (expanding) {
            250L
        } else {
            100L
        }
        heightAnimator.duration = 250L
        heightAnimator.start()
    }

}
