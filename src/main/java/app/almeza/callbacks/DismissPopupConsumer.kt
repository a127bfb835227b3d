/*
 * Callback that ignores its value; kind 0 fades the drawable into the rating binding's thumb icon,
 * and any other kind runs the popup builder's positive action and then dismisses the popup window.
 */
package app.almeza.callbacks

import android.graphics.drawable.Drawable
import android.widget.PopupWindow
import app.binding.RatingBinding
import app.util.Callback
import app.ui.ConfirmPopupBuilder

// kind selects which of the shared callback bodies runs for target and argument
class DismissPopupConsumer(
	private val target: Any,
	private val kind: Int,
	private val argument: Any,
) : Callback<Any?> {
	override fun accept(value: Any?) {
		when (kind) {
			0 -> {
				val binding = target as RatingBinding
				val drawable = argument as Drawable
				val image = binding.thumbIcon
				image.setImageDrawable(drawable)
				image.animate().alpha(1.0f)
			}
			else -> {
				val builder = target as ConfirmPopupBuilder
				val popupWindow = argument as PopupWindow
				// When no positive action is set this call is skipped, but the popup is still
				// dismissed.
				builder.positiveAction?.invoke()
				popupWindow.dismiss()
			}
		}
	}
}
