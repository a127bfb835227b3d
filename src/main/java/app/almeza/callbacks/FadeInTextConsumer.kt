/*
 * Ignores its value, puts the given text on the binding's optionTen view and fades that view to
 * full opacity.
 */
package app.almeza.callbacks

import app.binding.RatingBinding
import app.util.Callback

class FadeInTextConsumer(
	private val binding: RatingBinding,
	private val text: String,
) : Callback<Any?> {
	override fun accept(value: Any?) {
		val view = binding.optionTen
		view.text = text
		view.animate().alpha(1.0f)
	}
}
