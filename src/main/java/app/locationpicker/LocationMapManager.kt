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
import location.LocationClient
import location.LocationUpdateCallback
import logging.Logger
import map.GeoPoint
import network.HttpErrors
import prefs.LocationPrefs
import sf.o0_2
import sf.p0_2
import strings.Messages
import utils.SingletonHolder
import utils.TokenManager
import utils.Utils

class LocationMapManager(val context: Context) {

    /**
     * One shared instance per process, created from a Context through SingletonHolder.
     */
    companion object : SingletonHolder<LocationMapManager, Context>(::LocationMapManager)

    lateinit var locationCallback: LocationUpdateCallback
    var cityName: String? = null
    val lastLocation = GeoLocation()
    val locationClient = LocationClient(context)
    /**
     * Stays at (0, 0) until a fix is stored. getCurrentLocationAsync may return it unchanged.
     */
    var currentLatLng = GeoPoint(0.0, 0.0)


    /**
     * Requires both the fine location permission and an enabled GPS or network provider.
     */
    fun isLocationAvailable(): Boolean {
        return t2.a_2.a(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED && isLocationProviderEnabled()
    }

    /**
     * Resolves the city name for [latLng] and stores it in the preferences.
     */
    fun fetchCityName(latLng: GeoPoint) {
        // Reuses cityName only when it is non-empty and lastLocation equals latLng. Otherwise the
        // name is looked up in the background.
        if (lastLocation.equals(latLng) && !Utils.isEmpty(cityName)) {
            LocationPrefs.setCityName(cityName)
        } else {
            // Runs in GlobalScope, so it is not cancelled with any caller, and this function
            // returns before the lookup finishes.
            GlobalScope.launch {
                try {
                    // The token is checked before the first request so the retry path handles only
                    // rejections.
                    TokenManager.ensureValidToken()
                    val response = try {
                        // Creates the shared client lazily on first use.
                        if (ApiClient.instance == null) {
                            ApiClient.instance = ApiClient()
                        }
                        val client = ApiClient.instance!!
                        client.mapService.reverseLookup(GeoLocation(latLng.latitude, latLng.longitude))
                    } catch (exception: Exception) {
                        // retry once when the request was rejected with 401 and the session could be refreshed
                        if (!HttpErrors.hasStatusCode(401, exception)) {
                            throw exception
                        }
                        // If the refresh fails, the original exception reaches the outer catch and
                        // is only logged.
                        if (!TokenManager.refreshToken()) {
                            throw exception
                        }
                        if (ApiClient.instance == null) {
                            ApiClient.instance = ApiClient()
                        }
                        val client = ApiClient.instance!!
                        client.mapService.reverseLookup(GeoLocation(latLng.latitude, latLng.longitude))
                    }
                    // cityName and the stored preference change only after a successful lookup.
                    cityName = response.name
                    LocationPrefs.setCityName(cityName)
                } catch (exception: Throwable) {
                    Logger.instance.error(Messages.appendMessage(exception, StringBuilder("Exception Ignored: ")))
                }
            }

        }
    }

    /**
     * Returns the last known location unless [forceFreshInfo] is set, otherwise waits for a location update.
     */
    suspend fun getCurrentLocationAsync(forceFreshInfo: Boolean): GeoPoint {
        // The last known location is used only when fresh info is not forced and a location
        // exists. Otherwise the call waits for an update.
        if (!forceFreshInfo) {
            val api: com.google.android.gms.common.api.b_2 = locationClient.fusedClient
            val lastLocationCall = sf.o_2.a_2<Any, Location>()
            lastLocationCall.a = a0.q_2.m
            lastLocationCall.d = 2414
            val location = ch.i_2.a(api.c(0, lastLocationCall.a())) as Location?
            val latLng = if (location != null) {
                GeoPoint(location.latitude, location.longitude)
            } else {
                null
            }
            if (latLng != null) {
                currentLatLng = latLng
                return latLng
            }
        }
        // Suspends until CurrentLocationCallback resumes the continuation, then returns
        // currentLatLng as it stands at that point.
        suspendCancellableCoroutine<Unit> { continuation ->
            locationClient.removeUpdates()
            locationCallback = CurrentLocationCallback(this, continuation)
            if (t2.a_2.a(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                val client = locationClient
                val callback = locationCallback
                // Updates are delivered on the main looper, whatever thread the caller runs on.
                val mainLooper = Looper.getMainLooper()
                client.callback = callback
                val fusedClient: kg.f_2 = client.fusedClient
                val request: LocationRequest = LocationClient.createRequest()
                val listener: qg.f_2 = client.listener
                // register the listener for location updates on the main looper
                val simpleName = qg.f_2::class.java.simpleName
                tf.o_2.j(listener, "Listener must not be null")
                val holder = sf.h_2(mainLooper, listener, simpleName)
                val unregisterCall = kg.e_2(fusedClient, holder)
                val registerCall = ee.x_2(unregisterCall, request)
                val registration = sf.l_2<Any, qg.f_2>()
                registration.a = registerCall
                registration.b = unregisterCall
                registration.c = holder
                registration.d = 2436
                val listenerKey = holder.c
                tf.o_2.j(listenerKey, "Key must not be null")
                val registeredHolder = registration.c
                val methodKey = registration.d
                val register = o0_2(registration, registeredHolder, methodKey)
                val unregister = p0_2(registration, listenerKey)
                tf.o_2.j(registeredHolder.c, "Listener has already been released.")
                val apiManager = fusedClient.j
                val taskSource = ch.g<Void>()
                apiManager.f(taskSource, methodKey, fusedClient)
                val task = sf.w0_2(sf.m0_2(register, unregister), taskSource)
                val handler: Handler = apiManager.n
                handler.sendMessage(handler.obtainMessage(8, sf.l0_2(task, apiManager.i.get(), fusedClient)))
            }
        }
        return currentLatLng
    }


    /**
     * True when either the GPS or the network provider is enabled.
     */
    fun isLocationProviderEnabled(): Boolean {
        val manager: LocationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

}
