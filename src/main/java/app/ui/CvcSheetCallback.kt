package app.ui

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class CvcSheetCallback(
    private val sheet: CvcBottomSheet
) : BottomSheetBehavior.c_2() {

    override fun b(view: View) {}

    override fun c(view: View, stateInt: Int) {
        // Only state 5 cancels the sheet. Every other reported state is ignored.
        if (stateInt == 5) {
            sheet.cancel()
        }
    }
}
