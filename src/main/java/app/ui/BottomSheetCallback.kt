/*
 * Relays bottom-sheet state changes to the purchase share sheet and cancels it once the behavior
 * reports the hidden state; slide offsets are ignored.
 */
package app.ui

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetCallback(val sheet: PurchaseShareSheet) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {

    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            sheet.cancel()
        }
    }
}
