package app.itemview.callbacks

import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.app.tgtg.activities.itemview.ItemViewActivity

/** Runs once after the next layout pass, then notifies the activity */
class LayoutReadyListener(
    layout: FrameLayout,
    val activity: ItemViewActivity,
) : ViewTreeObserver.OnGlobalLayoutListener {
    val layout: View = layout

    override fun onGlobalLayout() {
        // Unregisters first, so later layout passes never mark the activity ready again.
        layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
        ItemViewActivity.animateInfoView(activity, true)
    }
}
