/*
 * Reacts when a MotionLayout reaches a state, but only for R.layout.item_view_end: an expanded
 * view model shows the bottom navigation, otherwise the info module's elevation is raised to 10.
 */
package app.itemview.callbacks

import androidx.constraintlayout.motion.widget.MotionLayout
import com.app.tgtg.R
import com.app.tgtg.activities.itemview.ItemViewActivity

/** Fires when the MotionLayout reaches [R.layout.item_view_end] */
class ItemViewLayoutListener(val activity: ItemViewActivity) :
    Function2<MotionLayout, Int, Unit> {
    override fun invoke(layout: MotionLayout, id: Int) {
        when (id) {
            R.layout.item_view_end -> {
                if (activity.viewModel.isExpanded) {
                    ItemViewActivity.animateBottomNavHeight(activity, show = true)
                } else {
                    activity.binding.infoModule.setElevation(10f)
                }
            }
        }
    }
}
