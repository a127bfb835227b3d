package app.map.wrapper

import com.google.android.gms.maps.GoogleMap

/**
 * Adapter that forwards the map loaded callback to a Kotlin function
 */
class ListenerAdapter(val listener: () -> Unit) : GoogleMap.OnMapLoadedCallback {
    /**
     * Registered through onMapLoaded, this replaces any earlier map-loaded callback on the same
     * map, including ZoomUpdater.
     */
    override fun onMapLoaded() {
        listener()
    }
}
