/*
 * Applies one animation frame per animator tick. It looks up the bound item's current marker
 * through the renderer, sets the icon at the animated index, shows the info window and runs the
 * callback. Because the marker is looked up again on every tick, a marker recreated by a re-render
 * is picked up.
 */
package mapcluster

import android.animation.ValueAnimator
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.maps.android.clustering.ClusterItem
import logging.Logger

class MarkerAnimationUpdateListener(
    private val renderer: ItemClusterRenderer,
    private val clusterItem: ClusterItem?,
    private val icons: ArrayList<BitmapDescriptor>,
    private val callback: () -> Unit
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animationState: ValueAnimator) {
        try {
            val marker = renderer.getMarker(clusterItem)

            marker?.apply {
                // The cast relies on an animator built with ofInt over the icon indices. A missing
                // marker skips both the frame and the callback, and any exception is logged.
                val animationValue = animationState.animatedValue as Int
                setIcon(icons[animationValue])
                showInfoWindow()
                callback.invoke()
            }
        } catch (stackTrace: Exception) {
            Logger.instance.error("getMarker Exception: ${stackTrace.stackTrace} ")
        }
    }
}
