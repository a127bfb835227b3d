/*
 * Shows the sheet's views after the height animation, then caps the scroll area so the sheet fits
 * on screen. The screen height is measured first. When the targetHeight set by the layout
 * listeners is taller than the screen, the scroll container is shrunk by the overflow.
 */
package app.ui

import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowInsets
import app.auth3.visible

class SheetHeightAdjuster(
    private val views: List<@JvmSuppressWildcards View>,
    private val sheet: RatingBottomSheet
) : () -> Unit {

    override fun invoke() {
        views.visible()
        // API 30 and later use the window bounds minus system bar insets; older versions use the
        // display's full pixel height.
        val screenHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = sheet.activity.windowManager.currentWindowMetrics
            val insets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(
                WindowInsets.Type.systemBars()
            )
            windowMetrics.bounds.height() - insets.top - insets.bottom
        } else {
            val metrics = DisplayMetrics()
            sheet.activity.windowManager.defaultDisplay.getMetrics(metrics)
            metrics.heightPixels
        }

        // Example: a targetHeight of 2000 on a 1800 screen gives a diff of 200, so a 1500 content
        // container makes the scroll container 1300.
        if (screenHeight < sheet.targetHeight) {
            val binding = sheet.binding
            val diff = sheet.targetHeight - screenHeight
            val layoutParams = binding.scrollContainer.layoutParams
            layoutParams.height = binding.contentContainer.height - diff
            binding.scrollContainer.layoutParams = layoutParams
        }
    }
}
