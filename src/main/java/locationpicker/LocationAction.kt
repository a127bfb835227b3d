package locationpicker

import android.view.View
import app.locationpicker.LocationPickerView
import app.util.Callback

/** The location picker's "use current location" button. */
class LocationAction(val view: LocationPickerView, val kind: Int) : Callback<View> {
    override fun accept(value: View) = view.useCurrentLocation()
}
