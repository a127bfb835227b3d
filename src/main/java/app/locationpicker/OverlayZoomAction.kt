/*
 * A deferred action that, when invoked, zooms the picker's location overlay to the distance fixed
 * at construction.
 */
package app.locationpicker

import com.app.tgtg.R
import com.app.tgtg.activities.locationpicker.LocationPickerOverlay

class OverlayZoomAction(
    val fragment: LocationPickerView,
    val distance: Double,
) : Function0<Unit> {
    override fun invoke() {
        (fragment.findCachedViewById(R.id.locationOverLay) as LocationPickerOverlay).zoomTo(distance)
    }
}
