/*
 * One-shot global-layout listener for the payment-method icon row of an order overview fragment.
 * After the first layout it detaches from the container's tree observer and checks whether both
 * end icons are on screen. If either is not, it clears the row and adds one new icon view per id,
 * each with equal layout weight.
 */
package app.ui

import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.ViewTreeObserver
import android.widget.LinearLayout

/**
 * Rebuilds the payment option icons when the first or the last icon is not visible.
 */
class IconRowLayoutListener(val container: LinearLayout,
                            val fragment: OrderOverviewFragment,
                            val iconIds: HashSet<Int>) :
    ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        with(container) {
            viewTreeObserver.removeOnGlobalLayoutListener(this@IconRowLayoutListener)

            val display = DisplayMetrics()

            with(fragment) {
                requireActivity().windowManager.defaultDisplay.getMetrics(display)

                val leftOffScreen = Rect()
                val rightOffScreen = Rect()

                // Requires at least one child in the row; with none, getChildAt returns null and
                // the visibility check throws.
                val firstChild = binding.llPaymentMethods.getChildAt(0)
                val lastChild = binding.llPaymentMethods.getChildAt(
                    binding.llPaymentMethods.childCount - 1)

                // getLocalVisibleRect is true when any part of the child shows, so the row counts
                // as visible if both end icons show at least partly; the && skips the last icon
                // when the first is hidden.
                val fullyVisible = firstChild.getLocalVisibleRect(leftOffScreen) &&
                    lastChild.getLocalVisibleRect(rightOffScreen)

                if (!fullyVisible) {
                    binding.llPaymentMethods.removeAllViews()

                    // HashSet iteration order is unspecified, so the rebuilt icons may appear in a
                    // different order.
                    iconIds.forEach { icon ->
                        PaymentOptionIconView(
                            icon,
                            requireActivity()
                        ).run {
                            // Wrap-content size with weight 1 lets the icons split any leftover
                            // row width equally.
                            layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                1.0f
                            )
                            binding.llPaymentMethods.addView(this)
                        }
                    }
                }
            }
        }
    }
}
