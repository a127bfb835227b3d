/*
 * Transition listener for the item details MotionLayout that keeps asking the activity to load FAQ
 * items while a transition progresses. SeenFaqItemCoroutine ends this by setting faqsExhausted and
 * clearing the layout's transition listener once the last FAQ entry is seen.
 */
package app.manufacturer.ui

import androidx.constraintlayout.motion.widget.MotionLayout
import com.app.tgtg.activities.main.fragments.manufacturers.ManufacturerItemDetailsActivity
import com.app.tgtg.model.remote.item.response.Item

class ManufacturerMotionListener(
    private val itemDetail: ManufacturerItemDetailsActivity,
    private val item: Item
) : MotionLayout.TransitionListener {
    override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {}

    /**
     * Called on every progress step, so loadFaqItems can run many times per transition until
     * faqsExhausted is set.
     */
    override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
        if (!itemDetail.faqsExhausted) {
            itemDetail.loadFaqItems(item.information.manufacturerInformation?.faqList)
        }
    }

    override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {}

    override fun onTransitionTrigger(
        motionLayout: MotionLayout?,
        triggerId: Int,
        positive: Boolean,
        progress: Float
    ) {
    }

}
