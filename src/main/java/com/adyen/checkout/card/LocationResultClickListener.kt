package com.adyen.checkout.card

import android.view.View
import android.widget.AdapterView
import app.locationpicker.LocationPickerView

/**
 * Item click in the location picker's result list: picks the location at that position.
 */
class LocationResultClickListener(val kind: Int, val target: Any) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        (target as LocationPickerView).onLocationSelected(position)
    }
}
