/*
 * Runs once after layout: it sets the rating sheet's target height and animates from its current
 * height to that target. ViewListInvoker receives the view list when the animation ends.
 */
package app.ui

import android.view.View
import android.view.ViewTreeObserver
import androidx.coordinatorlayout.widget.CoordinatorLayout
import common.dpToPx
import app.auth3.heightOf

class SheetPeekHeightListener(
    private val minHeight: Int,
    private val layout: CoordinatorLayout,
    private val sheet: RatingBottomSheet,
    private val views: List<@JvmSuppressWildcards View>
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val heights = views.heightOf()
        // Example: heightOf gives 300 and sheetHeight is 500, so 800 is raised to a minHeight of
        // 1000, and 24dp in pixels is added on top.
        val targetHeight = (heights + sheet.sheetHeight).coerceAtLeast(minHeight) + 24.dpToPx()
        sheet.targetHeight = targetHeight
        RatingBottomSheet.animateHeight(sheet, sheet.sheetHeight, sheet.targetHeight, ViewListInvoker(views))
    }
}
