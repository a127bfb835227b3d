/*
 * Runs once after layout: it computes the rating sheet's new target height and animates it there
 * from its current height. SheetHeightAdjuster then shows the views and fits the sheet to the
 * screen.
 */
package app.ui

import android.view.View
import android.view.ViewTreeObserver
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.auth3.heightOf

class PeekHeightLayoutListener(
    private val minHeight: Int,
    private val layout: CoordinatorLayout,
    private val sheet: RatingBottomSheet,
    private val views: List<@JvmSuppressWildcards View>
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Removing itself first keeps later layout passes from starting the animation again.
        layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val heights = views.heightOf()
        val startHeight = sheet.sheetHeight
        // Example: heightOf gives 300, sheetHeight is 500 and minHeight is 1000, so 800 is raised
        // to 1000.
        val peekHeight = (heights + startHeight).coerceAtLeast(minHeight)
        sheet.targetHeight = peekHeight
        RatingBottomSheet.animateHeight(sheet, startHeight, peekHeight, SheetHeightAdjuster(views, sheet))
    }
}
