/*
 * Marks the fragment as loading, then shows its item list.
 */
package app.browse.map

/**
 * Lambda extracted from BrowseMapFragment.
 */
class ShowMapLambda(val fragment: BrowseMapFragment) : () -> Unit {

    override fun invoke() {
        fragment.isLoading = true
        fragment.showItemList()
    }

}
