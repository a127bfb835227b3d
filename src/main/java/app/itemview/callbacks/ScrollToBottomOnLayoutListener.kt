/*
 * Runs once, after the next layout pass. It first unregisters itself, then smoothly scrolls the
 * detail view down by exactly the top layout's height.
 */
package app.itemview.callbacks

import android.view.ViewTreeObserver
import android.widget.LinearLayout
import app.binding.ItemDetailBinding

public class ScrollToBottomOnLayoutListener(
        val layout: LinearLayout,
        val binding: ItemDetailBinding): ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
        binding.scrollView.smoothScrollTo(0, binding.topLayout.height)
    }
}
