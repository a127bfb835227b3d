package app.locationpicker

import android.os.Handler
import android.os.Looper
import app.map.MapSearchRequest
import app.util.Callback
import com.app.tgtg.activities.locationpicker.LocationPickerViewModel
import com.app.tgtg.model.remote.item.LatLngInfo
import map.GeoPoint

/**
 * Takes the device position fetched for the picker's map and hands it to [result] as the camera's
 * new centre. The position arrives off the main thread, so it is handed over on the main looper,
 * where the map may be moved.
 */
class LocationResultCallbackHelper(
    val viewModel: LocationPickerViewModel,
    val kind: Int,
    val result: Callback<Any?>,
) : (GeoPoint) -> Unit {
    override fun invoke(location: GeoPoint) {
        Handler(Looper.getMainLooper()).post {
            result.accept(MapSearchRequest(center = LatLngInfo(location.latitude, location.longitude)))
        }
    }
}
