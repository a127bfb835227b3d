package actions

import app.locationpicker.LocationPickerView

/**
 * Runs once the location picker's marked-location button has faded in: the search results sheet,
 * when expanded, then stops at [ypos], below the picker's buttons.
 */
class LayoutAction(val view: LocationPickerView, val ypos: Int, val kind: Int) : Runnable {
    override fun run() {
        view.bottomSheet?.expandedOffset = ypos
    }
}
