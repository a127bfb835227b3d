package com.adyen.checkout.card

import android.view.View
import app.locationpicker.LocationPickerView

/**
 * Focus change of the location picker's search field: focusing it opens the bottom sheet with the
 * results.
 */
class LocationSearchFocusListener(val kind: Int, val target: Any) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            (target as LocationPickerView).setBottomSheetVisible(true)
        }
    }
}
