/*
 * Watches the picker's bottom sheet. When it collapses or half-expands, it hides the sheet and
 * makes it undraggable; other states and slide offsets are ignored.
 */
package app.locationpicker

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class SheetStateCallback(
    val fragment: LocationPickerView,
) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(view: View, newState: Int) {
        when (newState) {
            BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                fragment.setBottomSheetVisible(false)
                fragment.setBottomSheetDraggable(false)
            }
        }
    }

    override fun onSlide(view: View, slideOffset: Float) = Unit

}
