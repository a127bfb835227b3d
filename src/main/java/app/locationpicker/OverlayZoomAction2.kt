/*
 * Behaves the same as OverlayZoomAction: invoking it zooms the picker's location overlay to the
 * stored distance.
 */
package app.locationpicker

import com.app.tgtg.R
import com.app.tgtg.activities.locationpicker.LocationPickerOverlay

class OverlayZoomAction2(
    val fragment: LocationPickerView,
    val distance: Double,
) : Function0<Unit> {
    override fun invoke() {
        (fragment.findCachedViewById(R.id.locationOverLay) as LocationPickerOverlay).zoomTo(distance)
    }
}
