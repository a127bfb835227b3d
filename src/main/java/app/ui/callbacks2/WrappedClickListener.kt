/*
 * Runs the inherited click handling, then always starts the fragment's payment flow.
 */
package app.ui.callbacks2

import android.view.View
import app.input.ThrottledClickListener

class WrappedClickListener(val fragment: EmbeddedCheckoutFragment) : ThrottledClickListener(null) {
	override fun onClick(view: View) {
		super.onClick(view)
		fragment.startPaymentFlow()
	}
}
