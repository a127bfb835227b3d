/*
 * One-shot listener: on the first global layout it unregisters itself, then gives the fragment the
 * content view's measured height minus 2 as top insets, e.g. height 120 gives 118.
 */
package app.discover3

import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ItemTextBinding

class GlobalHeightListener(
    private val layout: ConstraintLayout,
    private val fragment: DiscoverFragment,
    private val binding: ItemTextBinding
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
        fragment.applyTopInsets(binding.contentView.height - 2)
    }
}
