package location

import android.app.Activity
import android.content.Context
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority

/**
 * The device position through Google Play services' fused location provider. Updates go to
 * callback while requested with listener.
 */
class LocationClient(context: Context) {

    var fusedClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
    var callback: LocationUpdateCallback? = null

    val listener = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            result.lastLocation?.let { callback?.onLocationUpdate(it) }
        }
    }

    /** Binds the provider to the activity now showing, as Play services asks for its dialogs. */
    fun connect(activity: Activity) {
        fusedClient = LocationServices.getFusedLocationProviderClient(activity)
    }

    fun removeUpdates() {
        fusedClient.removeLocationUpdates(listener)
    }

    companion object {
        /** Accurate updates every ten seconds. */
        fun createRequest(): LocationRequest =
            LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10_000L).build()
    }
}
