package app.itemview.callbacks

import android.view.ViewTreeObserver
import android.widget.LinearLayout
import app.binding.ItemDetailBinding
import com.app.tgtg.activities.itemview.ItemViewActivity

/**
 * Once the bottom nav of a sold-out item is laid out, the scroll view gets its height as bottom
 * padding, so the sold-out module at the end is not hidden behind it; runs once.
 */
class BottomNavLayoutListener(
    private val bottomNav: LinearLayout,
    private val binding: ItemDetailBinding,
    private val activity: ItemViewActivity
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        bottomNav.viewTreeObserver.removeOnGlobalLayoutListener(this)
        if (activity.isFinishing) return
        val scrollView = binding.scrollView
        scrollView.setPadding(scrollView.paddingLeft, scrollView.paddingTop, scrollView.paddingRight, bottomNav.height)
    }
}
