package app.map.wrapper

import com.google.android.gms.maps.GoogleMap

/**
 * Adapter callback to update the current Zoom Level
 */
class ZoomUpdater(val owner: GoogleMapAdapter) : GoogleMap.OnMapLoadedCallback {
    /**
     * Runs on map load so the cached zoom is current for getZoomLevel calls made off the main
     * thread.
     */
    override fun onMapLoaded() {
        owner.zoom = owner.delegate.cameraPosition.zoom
    }
}
