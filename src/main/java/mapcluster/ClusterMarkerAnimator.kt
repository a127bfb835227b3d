/*
 * Adds to the map-utils ClusterRenderer contract a way to remove every drawn marker and to start
 * or cancel an animation on one item's marker.
 */
package mapcluster

import com.app.tgtg.map.cluster.MapItem
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.view.ClusterRenderer

interface ClusterMarkerAnimator : ClusterRenderer<ClusterItem> {
    fun clearAll()

    fun cancelAnimation()
    fun animateMarker(item: MapItem?, availability: String?, onAnimationUpdate: () -> Unit)
}
