/*
 * Cancels the CVC sheet's dialog when its bottom sheet reaches state 5,
 * BottomSheetBehavior.STATE_HIDDEN, for example after it is swiped away; slide offsets are
 * ignored.
 */
package app.ui

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class CvcSheetCallback(
    private val sheet: CvcBottomSheet
) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onSlide(view: View, slideOffset: Float) {}

    override fun onStateChanged(view: View, stateInt: Int) {
        if (stateInt == 5) {
            sheet.cancel()
        }
    }
}
