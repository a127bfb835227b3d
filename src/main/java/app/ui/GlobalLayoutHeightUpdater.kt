package app.ui

import android.view.ViewTreeObserver
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * Waits for a layout pass, records the rating sheet root's height into sheetHeight, then runs
 * onLayoutDone.
 */
class GlobalLayoutHeightUpdater(
  private val layout: CoordinatorLayout,
  private val sheet: RatingBottomSheet,
  private val onLayoutDone: () -> Unit,
) : ViewTreeObserver.OnGlobalLayoutListener {
  override fun onGlobalLayout() {
    // Unregisters first, so it runs only once and later layouts do not overwrite sheetHeight.
    layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
    sheet.sheetHeight = sheet.binding.root.height
    onLayoutDone()
  }
}
