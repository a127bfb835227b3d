/*
 * Adds the given cluster item to the fragment's cluster manager adapter and always reports true.
 */
package app.browse.map

import com.app.tgtg.map.cluster.ClusterItemImpl

/**
 * Lambda extracted from BrowseMapFragment.
 */
class ClusterItemLambda(val fragment: BrowseMapFragment) : (ClusterItemImpl) -> Boolean {

    override fun invoke(p1: ClusterItemImpl): Boolean {
        fragment.clusterManagerAdapter.addItem(p1)
        return true
    }

}
