/*
 * Keeps the checkout bottom sheet open by reacting only to state changes; slide offsets are
 * ignored.
 */
package app.ui.callbacks2

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetStateCallback(val fragment: EmbeddedCheckoutFragment) : BottomSheetBehavior.BottomSheetCallback() {
	override fun onSlide(bottomSheet: View, slideOffset: Float) {
	}

	override fun onStateChanged(bottomSheet: View, newState: Int) {
		val fragment = fragment
		// A drag always snaps the sheet back to expanded
		if (newState == 1) {
			val behavior = fragment.bottomSheetBehavior
			// 1 and 3 are BottomSheetBehavior's dragging and expanded states; a null behavior
			// skips this.
			behavior?.state = 3
		}
	}
}
