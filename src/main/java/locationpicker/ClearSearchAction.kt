package locationpicker

import android.text.Editable
import app.locationpicker.LocationPickerView
import app.util.Callback

/** The search text of the location picker was edited; emptied, the result sheet hides. */
class ClearSearchAction(val kind: Int, val view: LocationPickerView) : Callback<Editable> {
    override fun accept(value: Editable) {
        if (value.isEmpty()) view.setBottomSheetVisible(false)
    }
}
