/*
 * Runs once after the next layout pass, passing the error panel's height minus 2 to the fragment's
 * top insets.
 */
package app.discover3

import android.view.View
import android.view.ViewTreeObserver
import databinding.ErrorPanelBinding

internal class LayoutHeightListener(private val layout: View, private val fragment: DiscoverFragment, private val binding: ErrorPanelBinding) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Unregistering first keeps later layouts from reapplying the inset.
        layout.viewTreeObserver.removeOnGlobalLayoutListener(this)

        // Example: panel height 120 gives 118.
        val layoutY = binding.layout.height - 2
        fragment.applyTopInsets(layoutY)
    }
}
