package mapcluster

import com.app.tgtg.map.cluster.MapItem

/**
 * A renderer that can grow one selected marker and drop every tracked marker.
 */
interface ClusterMarkerAnimator : ClusterRenderer {
    fun clearAll()

    fun cancelAnimation()
    fun animateMarker(item: MapItem?, availability: String?, onAnimationUpdate: () -> Unit)
}
