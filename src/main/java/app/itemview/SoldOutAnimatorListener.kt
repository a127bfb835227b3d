/*
 * Reacts only to the start of the sold-out height animation. When the container grows (expanding
 * is false), it makes the favourite view visible.
 */
package app.itemview

import android.animation.Animator
import android.view.View
import com.app.tgtg.activities.itemview.modules.SoldOutStateModuleView

class SoldOutAnimatorListener(
    val view: SoldOutStateModuleView,
    val expanding: Boolean
) : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationStart(animation: Animator) {
        // When expanding is true, the visibility is left untouched here.
        if (!expanding) {
            view.binding.clSoldOutFavView.visibility = View.VISIBLE
        }
    }

}
