/*
 * A one-shot global-layout listener that fades in the use-marked-location button. When the fade
 * ends, it runs a LayoutAction with a vertical position computed from whichever button has been
 * laid out.
 */
package app.locationpicker

import actions.LayoutAction
import android.view.ViewTreeObserver
import android.widget.Button
import com.app.tgtg.R
import app.auth3.AnimationEndListener
import app.auth3.NetworkUtils

class MarkedLocationLayoutListener(
    val fragment: LocationPickerView,
) : ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * The listener removes itself first, so later layout passes do not restart the fade.
     */
    override fun onGlobalLayout() {
        (fragment.findCachedViewById(R.id.btnUseMarkedLocation) as Button).viewTreeObserver
            .removeOnGlobalLayoutListener(this)
        val bottom: Int
        val offset: Int
        // A bottom of 0 means the button has no position yet. For example, a current-location
        // button bottom of 600 px gives ypos = 600 + dpToPx(80).
        if ((fragment.findCachedViewById(R.id.btnUseMarkedLocation) as Button).bottom == 0) {
            // no position yet, measure from the current-location button instead
            bottom = (fragment.findCachedViewById(R.id.tvUseCurrentLocationBtn) as Button).bottom
            offset = NetworkUtils.dpToPx(80)
        } else {
            bottom = (fragment.findCachedViewById(R.id.btnUseMarkedLocation) as Button).bottom
            offset = NetworkUtils.dpToPx(12)
        }
        val ypos = offset + bottom
        val animator = (fragment.findCachedViewById(R.id.btnUseMarkedLocation) as Button).animate().alpha(1f)
        val listener = AnimationEndListener()
        // LayoutAction gets the fragment, the computed ypos and 1, and runs only when the fade
        // animation ends.
        listener.onEnd = LayoutAction(fragment, ypos, 1)
        animator.setListener(listener)
            .start()
    }
}
