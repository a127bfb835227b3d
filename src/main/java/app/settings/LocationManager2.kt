/*
 * Wraps location access around a LocationMapManager that is built from the given Context on the
 * first read of client and then reused by every later call. connect attaches that client's
 * location client to an Activity. getLatLngInfo runs a LocationLookup over the same client on the
 * IO dispatcher.
 */
package app.settings

import android.Manifest
import android.app.Activity
import android.content.Context
import androidx.core.content.ContextCompat
import app.auth3.SingletonHolder
import app.locationpicker.LocationLookup
import app.locationpicker.LocationMapManager
import com.app.tgtg.model.remote.item.LatLngInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LocationManager2(private val context: Context) {

    private val lazyClient by lazy {
        LocationMapManager.create(context)
    }

    val client: LocationMapManager
        get() = lazyClient

    companion object FACTORY :
        SingletonHolder<LocationManager2, Context>(::LocationManager2)

    fun connect(activity: Activity) {
        client.locationClient.connect(activity)
    }

    suspend fun getLatLngInfo(): LatLngInfo {
        return withContext(Dispatchers.IO, LocationLookup(client))
    }

    /**
     * True only when fine location is granted. The check uses client.context, so calling this
     * first still creates the client.
     */
    fun hasFineLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            client.context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == android.content.pm.PackageManager.PERMISSION_GRANTED
    }
}
