/*
 * Runs once after the item details layout has been measured. It pads the bottom of the scroll view
 * so content clears the bottom navigation, then slides the navigation up into place. The animation
 * starts 500 ms later on the main thread and also runs for 500 ms.
 */
package app.manufacturer.ui

import android.os.Handler
import android.os.Looper
import android.view.ViewTreeObserver
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import app.auth3.AnimationListenerAdapter
import app.auth3.NetworkUtils.dpToPx
import app.binding.ItemDetailsBaseBinding
import androidx.core.view.updatePadding
import com.app.tgtg.activities.main.fragments.manufacturers.ManufacturerItemDetailsActivity

class ScrollViewLayoutListener(
    private val layout: LinearLayout,
    private val binding: ItemDetailsBaseBinding,
    private val activity: ManufacturerItemDetailsActivity
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // The listener removes itself first so later layout passes don't pad the view again or
        // restart the animation. Heights are read here because they are only set once layout has
        // run.
        layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val itemScroll = binding.itemViewScrollView
        val showsBanner = activity.viewModel.isBottomNavExpanded
        val bottomNav = binding.bottomNav
        // For example, with a 100 px bar the padding is 100 px, or 100 px plus dpToPx(26) when the
        // bottom nav is expanded.
        itemScroll.updatePadding(
            bottom = if (!showsBanner) bottomNav.height else bottomNav.height + dpToPx(
                26
            )
        )

        // Slide the bottom navigation in from below after a short delay
        val toValue = (bottomNav.height * 1.5).toFloat()
        // The Y offset goes from 1.5 times the bar's height down to 0. A 100 px bar starts 150 px
        // below its final position.
        val animation = TranslateAnimation(0f, 0f, toValue, 0f)
        animation.setDuration(500)
        animation.setAnimationListener(
            AnimationListenerAdapter(
                ShowBottomNavAction(binding),
                EmptyAnimationListener
            )
        )
        Handler(Looper.getMainLooper()).postDelayed(
            StartAnimationRunnable(binding, animation),
            500
        )
    }

}
