package app.browse.map

import mapcluster.ClusterEntry

/**
 * Lambda extracted from FragmentBrowseMap.
 */
class ClusterItemLambda(val fragment: FragmentBrowseMap) : (ClusterEntry) -> Boolean {

    override fun invoke(p1: ClusterEntry): Boolean {
        fragment.clusterManagerAdapter.addItem(p1)
        // Always returns true once the entry is added to the manager.
        return true
    }

}
