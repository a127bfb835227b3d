/*
 * Removes every item from the fragment's cluster manager adapter when invoked.
 */
package app.browse.map

/**
 * Lambda extracted from BrowseMapFragment.
 */
class ClearClustersLambda(val fragment: BrowseMapFragment) : () -> Unit {

    override fun invoke() {
        fragment.clusterManagerAdapter.clearItems()
    }

}
