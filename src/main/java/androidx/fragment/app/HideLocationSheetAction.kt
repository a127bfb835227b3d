package androidx.fragment.app

import app.locationpicker.LocationPickerView
import app.util.Callback

/**
 * Click action of the location picker's hide button: hides the bottom sheet.
 */
class HideLocationSheetAction(val kind: Int, val target: Any) : Runnable, Callback<Any?> {
    override fun run() = accept(null)

    override fun accept(value: Any?) {
        (target as LocationPickerView).setBottomSheetVisible(false)
    }
}
