package app.locationpicker

import com.app.tgtg.model.remote.item.LatLngInfo
import kotlinx.coroutines.CoroutineScope
import prefs.LocationPrefs

/**
 * The point to search around: the picked one when the user chose a location, otherwise the
 * device's last known (or next) position.
 */
class LocationLookup(private val client: LocationMapManager) : suspend (CoroutineScope) -> LatLngInfo {
    override suspend fun invoke(scope: CoroutineScope): LatLngInfo {
        if (LocationPrefs.getLocationType() == LocationPrefs.SELECTED_LOCATION) {
            return LatLngInfo(LocationPrefs.getLatitude(), LocationPrefs.getLongitude())
        }
        val point = client.getCurrentLocationAsync(false)
        return LatLngInfo(point.latitude, point.longitude)
    }
}
