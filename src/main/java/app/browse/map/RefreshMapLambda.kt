/*
 * Saves the map's zoom level on the fragment, then refreshes any overlay's radius.
 */
package app.browse.map

/**
 * Lambda extracted from BrowseMapFragment.
 */
class RefreshMapLambda(val fragment: BrowseMapFragment) : () -> Unit {

    override fun invoke() {
        fragment.zoomLevel = fragment.mapAdapter.getZoomLevel()
        fragment.mapOverlay?.updateRadius()
    }

}
