/*
 * Fetches the current location, copies it into the start location (0.0 for each coordinate when
 * none is found) and moves the camera to it.
 */
package app.browse.map

/**
 * Lambda extracted from BrowseMapFragment.
 */
class MapReadyCoroutine(val fragment: BrowseMapFragment) {

    suspend fun invoke() {
        fragment.currentLatLng = fragment.getLocation()
        fragment.buildStartLocation().apply {
            this.latitude = fragment.currentLatLng?.latitude ?: 0.0
            this.longitude = fragment.currentLatLng?.longitude ?: 0.0
        }
        fragment.moveCamera(fragment.currentLatLng, false)
    }

}
