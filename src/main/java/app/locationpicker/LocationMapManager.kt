/*
 * Tracks the device location and a reverse-geocoded city name for the location picker, with a
 * companion SingletonHolder built from the Context constructor. getCurrentLocationAsync returns
 * the fused client's last known location when a fresh fix isn't required. Otherwise it registers a
 * CurrentLocationCallback on the LocationClient, suspends until that callback resumes it, and then
 * returns currentLatLng. fetchCityName reuses a cached name when it can. If it can't, it queries
 * the map service on GlobalScope, retries once after a token refresh on a 401, and saves the name
 * to LocationPrefs. The availability check combines the fine-location permission with the GPS or
 * network provider state.
 */
package app.locationpicker

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import network.ApiClient
import com.app.tgtg.model.remote.mapService.GeoLocation
import com.google.android.gms.location.LocationRequest
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resumeWithException
import app.network.exception.LocationException
import location.LocationClient
import location.LocationUpdateCallback
import logging.Logger
import map.GeoPoint
import extensions.ViewExtensions
import prefs.LocationPrefs
import androidx.core.content.ContextCompat
import com.google.android.gms.tasks.Tasks
import app.auth3.SingletonHolder
import app.auth3.TokenUtil

class LocationMapManager(val context: Context) {

    companion object : SingletonHolder<LocationMapManager, Context>(::LocationMapManager)

    /**
     * Assigned only in getCurrentLocationAsync just before updates are requested; reading it
     * before then throws UninitializedPropertyAccessException.
     */
    lateinit var locationCallback: LocationUpdateCallback
    /**
     * Holds the name from the last successful reverse lookup; it is written from a GlobalScope
     * coroutine, not the caller's thread.
     */
    var cityName: String? = null
    val lastLocation = GeoLocation()
    val locationClient = LocationClient(context)
    /**
     * Starts at (0.0, 0.0), so a caller reading it before any location arrives gets zero
     * coordinates.
     */
    var currentLatLng = GeoPoint(0.0, 0.0)


    /**
     * Both checks must pass: with permission granted but GPS and network providers both off, this
     * returns false.
     */
    fun isLocationAvailable(): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED && isLocationProviderEnabled()
    }

    /**
     * Resolves the city name for [latLng] and stores it in the preferences.
     */
    fun fetchCityName(latLng: GeoPoint) {
        // The cached name is reused only when a non-empty name exists and lastLocation equals the
        // given point; otherwise a network lookup runs.
        if (lastLocation.equals(latLng) && !cityName.isNullOrEmpty()) {
            LocationPrefs.setCityName(cityName)
        } else {
            GlobalScope.launch {
                try {
                    // The token is validated before the first request, and a failure here goes
                    // straight to the outer catch.
                    TokenUtil.validateToken()
                    val response = try {
                        // The shared ApiClient is created lazily if absent; the retry path repeats
                        // this check.
                        if (ApiClient.instance == null) {
                            ApiClient.instance = ApiClient()
                        }
                        val client = ApiClient.instance!!
                        client.mapService.reverseLookup(GeoLocation(latLng.latitude, latLng.longitude))
                    } catch (exception: Exception) {
                        // retry once when the request was rejected with 401 and the session could be refreshed
                        if (!ViewExtensions.hasStatusCode(401, exception)) {
                            throw exception
                        }
                        // When the refresh fails, the original 401 exception is rethrown. There is
                        // only one retry, so a second failure reaches the outer catch.
                        if (!TokenUtil.refreshToken()) {
                            throw exception
                        }
                        if (ApiClient.instance == null) {
                            ApiClient.instance = ApiClient()
                        }
                        val client = ApiClient.instance!!
                        client.mapService.reverseLookup(GeoLocation(latLng.latitude, latLng.longitude))
                    }
                    cityName = response.name
                    LocationPrefs.setCityName(cityName)
                } catch (exception: Throwable) {
                    // Every failure, including token validation, is logged and swallowed, so
                    // LocationPrefs keeps its previous city name.
                    Logger.instance.error("Exception Ignored: $exception")
                }
            }

        }
    }

    /**
     * Returns the last known location unless [forceFreshInfo] is set, otherwise waits for a location update.
     */
    suspend fun getCurrentLocationAsync(forceFreshInfo: Boolean): GeoPoint {
        if (!forceFreshInfo) {
            // Tasks.await blocks the calling thread until the task completes, so this must not run
            // on the main thread. The cast is nullable because no last location may exist.
            val location = Tasks.await(locationClient.fusedClient.lastLocation) as Location?
            val latLng = if (location != null) {
                GeoPoint(location.latitude, location.longitude)
            } else {
                null
            }
            // With no last known location, execution falls through to the update request even when
            // forceFreshInfo is false.
            if (latLng != null) {
                currentLatLng = latLng
                return latLng
            }
        }
        // Suspends until CurrentLocationCallback resumes the continuation, then returns
        // currentLatLng as it stands at that point. Without the fine location permission no update
        // can come, and it throws LocationException, as LocationLookup does then.
        suspendCancellableCoroutine<Unit> { continuation ->
            locationClient.removeUpdates()
            // Earlier updates are removed before the new callback replaces locationCallback. The
            // callback receives this manager and the continuation it must resume.
            locationCallback = CurrentLocationCallback(this, continuation)
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                val client = locationClient
                val callback = locationCallback
                val mainLooper = Looper.getMainLooper()
                // The callback is attached to the client before the request starts, and updates
                // are delivered on the main looper.
                client.callback = callback
                client.fusedClient.requestLocationUpdates(LocationClient.createRequest(), client.listener, mainLooper)
            } else {
                continuation.resumeWithException(
                    LocationException(isSkip = LocationPrefs.getLocationType() == LocationPrefs.YOUR_LOCATION)
                )
            }
        }
        return currentLatLng
    }


    fun isLocationProviderEnabled(): Boolean {
        val manager: LocationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Either provider is enough; for example, network enabled with GPS off returns true.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

}
