/*
 * Builds both renderer kinds on one shared context, map and cluster manager, so callers supply
 * only the options specific to each renderer. Every call creates a new renderer; nothing is cached
 * or reused.
 */
package mapcluster

import android.content.Context
import app.browse.map.GetCachedItemsLambda
import com.google.android.gms.maps.GoogleMap
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager

class ItemClusterRendererFactory(
    private val context: Context,
    private val map: GoogleMap,
    private val clusterManager: ClusterManager<ClusterItem>
) {

    fun createItemRenderer(
        showAvailability: Boolean,
        zoomSupplier: GetCachedItemsLambda
    ): ItemClusterRenderer {
        return ItemClusterRenderer(context, map, clusterManager, showAvailability, zoomSupplier)
    }

    fun createLocationRenderer(
        zoomSupplier: ZoomLevelSupplier
    ): LocationPickerRenderer {
        return LocationPickerRenderer(context, map, clusterManager, zoomSupplier)
    }
}
