package itemview

import androidx.constraintlayout.motion.widget.MotionLayout
import app.itemview.callbacks.ItemViewLayoutListener
import app.itemview.callbacks.ItemViewTransitionListener
import com.app.tgtg.activities.itemview.ItemViewActivity

/**
 * The item screen's header transition: its start goes to ItemViewTransitionListener, its end to
 * ItemViewLayoutListener, and whether it ended at the end state is kept as isCollapsed.
 */
class TransitionCompletedHandler(private val activity: ItemViewActivity) : MotionLayout.TransitionListener {
    private val started = ItemViewTransitionListener(activity)
    private val completed = ItemViewLayoutListener(activity)

    override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) {
        started.invoke(motionLayout, startId, endId)
    }

    override fun onTransitionChange(motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) {
    }

    override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
        activity.viewModel.isCollapsed = currentId == motionLayout.endState
        completed.invoke(motionLayout, currentId)
    }

    override fun onTransitionTrigger(motionLayout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) {
    }
}
