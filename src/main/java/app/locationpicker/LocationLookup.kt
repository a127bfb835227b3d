package app.locationpicker

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.network.exception.LocationException
import com.app.tgtg.model.remote.item.LatLngInfo
import kotlinx.coroutines.CoroutineScope
import prefs.LocationPrefs

/**
 * The point to search around: the picked one when the user chose a location, otherwise the
 * device's last known (or next) position. Without either (no place chosen, the device's position
 * not allowed) it throws LocationException, skipped where the user chose the device's position.
 */
class LocationLookup(private val client: LocationMapManager) : suspend (CoroutineScope) -> LatLngInfo {
    override suspend fun invoke(scope: CoroutineScope): LatLngInfo {
        if (LocationPrefs.getLocationType() == LocationPrefs.SELECTED_LOCATION) {
            return LatLngInfo(LocationPrefs.getLatitude(), LocationPrefs.getLongitude())
        }
        if (ContextCompat.checkSelfPermission(client.context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw LocationException(isSkip = LocationPrefs.getLocationType() == LocationPrefs.YOUR_LOCATION)
        }
        val point = client.getCurrentLocationAsync(false)
        return LatLngInfo(point.latitude, point.longitude)
    }
}
