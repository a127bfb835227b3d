/*
 * Returns the fragment's stored zoomLevel value each time it is invoked.
 */
package app.browse.map

/**
 * Lambda extracted from BrowseMapFragment.
 */
class GetCachedItemsLambda(val fragment: BrowseMapFragment) : () -> Float {

    override fun invoke(): Float {
        return fragment.zoomLevel
    }

}
