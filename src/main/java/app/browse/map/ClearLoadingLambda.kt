/*
 * Sets the search view model's loading flag to false when invoked.
 */
package app.browse.map

/**
 * Lambda extracted from BrowseMapFragment.
 */
class ClearLoadingLambda(val fragment: BrowseMapFragment) : () -> Unit {

    override fun invoke() {
        fragment.searchViewModel.isLoading.value = false
    }

}
