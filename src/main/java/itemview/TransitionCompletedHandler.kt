package itemview

import androidx.constraintlayout.motion.widget.MotionLayout
import com.app.tgtg.activities.itemview.ItemViewActivity

/** Records whether the item screen's header transition ended expanded (at its end state). */
class TransitionCompletedHandler(private val activity: ItemViewActivity) : (MotionLayout, Int) -> Unit {
    override fun invoke(layout: MotionLayout, currentId: Int) {
        activity.viewModel.isCollapsed = currentId == layout.endState
    }
}
