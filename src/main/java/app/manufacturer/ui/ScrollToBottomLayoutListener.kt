/*
 * One-shot layout listener that pads the bottom of the details scroll view by the height of the
 * bottom navigation.
 */
package app.manufacturer.ui

import android.view.ViewTreeObserver
import android.widget.LinearLayout
import app.binding.ItemDetailsBaseBinding
import androidx.core.view.updatePadding

open class ScrollToBottomLayoutListener(private val view: LinearLayout, 
    private val binding: ItemDetailsBaseBinding) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // The navigation's height is known only after layout, which is why this runs inside a
        // global layout callback.
        binding.itemViewScrollView.updatePadding(bottom = binding.bottomNav.height)
    }
}
