/*
 * Draws location picker items on the map with a single shared icon, without tracking or animating
 * markers. Whether a group clusters depends on a zoom-based threshold, and zoomSupplier is read
 * each time the library asks. Every cluster is drawn in one fixed color.
 */
package mapcluster

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.app.tgtg.R
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.google.maps.android.clustering.view.ClusterRenderer
import maputil.toBitmapDescriptor

class LocationPickerRenderer(
    private val context: Context,
    map: GoogleMap,
    clusterManager: ClusterManager<ClusterItem>,
    zoomSupplier: ZoomLevelSupplier
) : DefaultClusterRenderer<ClusterItem>(context, map, clusterManager), ClusterRenderer<ClusterItem> {

    private val zoomSupplier: () -> Float = zoomSupplier

    /**
     * Null if the drawable cannot be loaded, in which case null is passed to every marker's
     * options.
     */
    private val icon: BitmapDescriptor? =
        ResourcesCompat.getDrawable(context.resources, R.drawable.loc_pick_icon, null)?.toBitmapDescriptor()

    override fun getColor(clusterSize: Int): Int {
        return ContextCompat.getColor(context, R.color.primary_30)
    }

    override fun onBeforeClusterItemRendered(item: ClusterItem, markerOptions: MarkerOptions) {
        markerOptions.icon(icon)
    }

    override fun shouldRenderAsCluster(cluster: Cluster<ClusterItem>): Boolean {
        // From zoom 13 upward a group clusters only with more than 10000 items, so a group of 500
        // at zoom 14 shows as 500 markers. Below 13 the limit is more than 6.
        return if (zoomSupplier() >= 13f) {
            cluster.size > 10000
        } else {
            cluster.size > 6
        }
    }
}
