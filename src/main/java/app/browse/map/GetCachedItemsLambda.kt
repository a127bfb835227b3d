package app.browse.map

/**
 * Lambda extracted from FragmentBrowseMap.
 */
class GetCachedItemsLambda(val fragment: FragmentBrowseMap) : () -> Float {

    /**
     * Returns the zoom level cached on the fragment, not read from the map.
     */
    override fun invoke(): Float {
        return fragment.zoomLevel
    }

}
