package app.locationpicker

import android.location.Location
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import location.LocationUpdateCallback
import map.GeoPoint

/** Takes the first position after a request: stores it, stops the updates and resumes the caller. */
class CurrentLocationCallback(
    private val manager: LocationMapManager,
    private val continuation: CancellableContinuation<Unit>
) : LocationUpdateCallback {
    override fun onLocationUpdate(location: Location) {
        manager.currentLatLng = GeoPoint(location.latitude, location.longitude)
        manager.locationClient.removeUpdates()
        if (continuation.isActive) continuation.resume(Unit)
    }
}
