/*
 * Runs once after a layout pass of the payment-methods row. If the first or last icon has no
 * visible part, the row is emptied and refilled with one PaymentOptionIconView per resource id.
 * Each icon is wrap-content with weight 1, so the icons share the row's width.
 */
package app.ui.callbacks2

import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import app.ui.PaymentOptionIconView
import java.util.HashSet

class IconRowLayoutListener(
	layout: LinearLayout,
	val fragment: EmbeddedCheckoutFragment,
	val iconResIds: HashSet<Int>
) : ViewTreeObserver.OnGlobalLayoutListener {
	val layout: View = layout

	override fun onGlobalLayout() {
		// Removing the listener first keeps this one-shot; otherwise the relayout caused by
		// rebuilding the row would call it again.
		layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
		val displayMetrics = DisplayMetrics()
		fragment.requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
		val binding = fragment.binding!!
		val rect = Rect()
		val rect2 = Rect()
		val binding2 = fragment.binding!!

		// Rebuild the row with weighted icons unless the first and last icons are both visible
		if (binding.llPaymentMethods.getChildAt(0).getLocalVisibleRect(rect)
			&& binding2.llPaymentMethods
				.getChildAt(binding2.llPaymentMethods.childCount - 1).getLocalVisibleRect(rect2)
		) return

		val binding3 = fragment.binding!!
		binding3.llPaymentMethods.removeAllViews()
		// Icons follow the HashSet's iteration order, which need not match insertion order; an
		// empty set leaves the row empty.
		for (it in iconResIds) {
			val iconView = PaymentOptionIconView(it, fragment.requireActivity())
			iconView.setLayoutParams(LinearLayout.LayoutParams(
				-2, -2).apply { weight = 1.0f }
			)
			val binding4 = fragment.binding!!
			binding4.llPaymentMethods.addView(iconView)
		}
	}
}
