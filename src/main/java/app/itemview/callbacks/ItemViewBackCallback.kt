package app.itemview.callbacks

import com.app.tgtg.activities.itemview.ItemViewActivity

/** Notifies the activity that its layout is no longer ready */
class ItemViewBackCallback(val activity: ItemViewActivity) : () -> Unit {
    override fun invoke() {
        // Clears the ready flag that LayoutReadyListener sets after layout.
        ItemViewActivity.animateInfoView(activity, false)
    }
}
