// Stands in for Braze's geofence helpers under their short name (com.appboy internals are not served):
// d stores the geofences registered with Play services, e and f handle a failed location request or
// geofence registration.
package app.messaging

import android.content.Context
import android.util.Log

object r1_2 {
    private const val TAG = "Braze Geofences"
    private const val PREFS = "com.appboy.support.geofences"

    /** The geofences were registered: remembers them, so they are not registered again. */
    @JvmStatic
    fun d(context: Context, geofences: List<*>, unused: Void?) {
        val stored = geofences.mapNotNull { it?.toString() }.toSet()
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putStringSet("registered_geofences", stored).apply()
    }

    /** A single location request failed: the manager may ask again. */
    @JvmStatic
    fun e(manager: z1_2, exception: Exception) {
        Log.w(TAG, "Failed to get a single location update from Google Play services.", exception)
        manager.locationRequestPending = false
    }

    /** Registering geofences failed. */
    @JvmStatic
    fun f(exception: Exception) {
        Log.e(TAG, "Geofence exception encountered while adding geofences.", exception)
    }
}
