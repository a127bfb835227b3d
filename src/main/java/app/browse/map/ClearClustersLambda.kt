package app.browse.map

/**
 * Lambda extracted from FragmentBrowseMap.
 */
class ClearClustersLambda(val fragment: FragmentBrowseMap) : () -> Unit {

    /**
     * Removes every cluster held by the fragment's cluster manager adapter.
     */
    override fun invoke() {
        fragment.clusterManagerAdapter.clearClusters()
    }

}
