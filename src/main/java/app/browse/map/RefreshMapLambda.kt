package app.browse.map

/**
 * Lambda extracted from FragmentBrowseMap.
 */
class RefreshMapLambda(val fragment: FragmentBrowseMap) : () -> Unit {

    override fun invoke() {
        // Copies the map's zoom into the fragment, then refreshes the overlay radius.
        fragment.zoomLevel = fragment.mapAdapter.zoomLevel
        fragment.mapOverlay?.updateRadius()
    }

}
