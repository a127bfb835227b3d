package app.map.wrapper

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback

/**
 * A callback adapter to convert GoogleMap to GoogleMapAdapter
 */
class MapReadyAdapter(val callback: (GoogleMapAdapter) -> Unit) : OnMapReadyCallback {
    /**
     * Each ready map gets a fresh adapter, whose init registers the zoom-updating load callback.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        callback(GoogleMapAdapter(googleMap))
    }
}
