/*
 * Acts only when a MotionLayout transition starts from R.layout.item_view_view: it hides the
 * bottom navigation when the view model is both expanded and collapsed, then sets the info
 * module's elevation to 0 in either case.
 */
package app.itemview.callbacks

import androidx.constraintlayout.motion.widget.MotionLayout
import com.app.tgtg.R
import com.app.tgtg.activities.itemview.ItemViewActivity

/** Handles a MotionLayout transition whose start is [R.layout.item_view_view] */
class ItemViewTransitionListener(val activity: ItemViewActivity) :
    Function3<MotionLayout, Int, Int, Unit> {
    override fun invoke(layout: MotionLayout, startId: Int, endId: Int) {
        when (startId) {
            R.layout.item_view_view -> {
                if (activity.viewModel.isExpanded && activity.viewModel.isCollapsed) {
                    ItemViewActivity.animateBottomNavHeight(activity, show = false)
                }
                activity.binding.infoModule.setElevation(0.0f)
            }
        }
    }
}
