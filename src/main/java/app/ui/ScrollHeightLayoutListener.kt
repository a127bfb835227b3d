package app.ui

import android.view.View
import android.view.ViewTreeObserver
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.auth3.totalHeight

/**
 * This listener is triggered on a global layout.
 * Here the RatingBottomSheet height is calculated.
 * The targetHeight is based on the following rules:
 * 1. if the difference between the sheetHeight and the heights of the views
 *      is greater than maxHeight, the targetHeight should equal maxHeight
 * 2. otherwise the targetHeight should equal the difference
 */
class ScrollHeightLayoutListener(val maxHeight: Int,
                                 val view: CoordinatorLayout,
                                 val state: RatingBottomSheet,
                                 val views: List<View>) :
    ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        with(view) {
            // Unregisters first so the height is computed and animated once, not on every layout
            // pass.
            viewTreeObserver.removeOnGlobalLayoutListener(this@ScrollHeightLayoutListener)

            // Only an upper bound is applied, e.g. sheet 900 minus views 300 gives 600, capped to
            // maxHeight 500.
            val desiredHeight: Int = state.sheetHeight - views.totalHeight()
            state.targetHeight = if (desiredHeight > maxHeight) maxHeight else desiredHeight

            state.animateHeight(state.sheetHeight,
                state.targetHeight,
                ResetRatingStarsAction(state))
        }
    }
}
