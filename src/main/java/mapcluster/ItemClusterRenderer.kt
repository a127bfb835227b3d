/*
 * Draws map items as markers colored by availability, groups them by a zoom-dependent size
 * threshold, and animates a chosen item's marker growing in size. Construction builds two fixed
 * icons and two lists of scaled frames, one gray and one green. animateMarker plays a frame list
 * through a ValueAnimator, and MarkerAnimationUpdateListener swaps the marker's icon on each tick.
 * The library's render hooks keep markerDataSet current: an item's entry is dropped before the
 * item is drawn, and the new marker is stored afterwards.
 */
package mapcluster

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.browse.map.GetCachedItemsLambda
import com.app.tgtg.R
import com.app.tgtg.map.cluster.ClusterItemImpl
import com.app.tgtg.map.cluster.MapItem
import com.app.tgtg.model.remote.item.response.Item
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import logging.Logger
import common.dpToPx
import app.auth3.NetworkUtils

class ItemClusterRenderer(
    private val context: Context,
    map: GoogleMap,
    clusterManager: ClusterManager<ClusterItem>,
    private val showAvailability: Boolean,
    zoomSupplier: GetCachedItemsLambda
) : DefaultClusterRenderer<ClusterItem>(context, map, clusterManager),
    ClusterMarkerAnimator {

    /**
     * Kept so animateMarker can search the manager's items for the one that holds a given map
     * item.
     */
    private val clusterManager: ClusterManager<ClusterItem> = clusterManager
    private val zoomSupplier: () -> Float = zoomSupplier
    private var animator: ValueAnimator? = null
    /**
     * Maps each item drawn as a single marker to that marker.
     */
    val markerDataSet: HashMap<ClusterItem, Marker> = HashMap()
    private val availableIcon: BitmapDescriptor =
        toMarkerIcon(ContextCompat.getDrawable(context, R.drawable.green_item_circle))

    private val unavailableIcon: BitmapDescriptor =
        toMarkerIcon(ContextCompat.getDrawable(context, R.drawable.gray_item_circle))

    /**
     * The gray and green lists have the same length and both run smallest first, so one animator
     * value indexes either list. Both stay empty if either drawable fails to load.
     */
    private val grayAnimationFrames = ArrayList<BitmapDescriptor>()
    private val greenAnimationFrames = ArrayList<BitmapDescriptor>()

    init {
        // Pre-render the icon frames used to grow a selected marker
        ResourcesCompat.getDrawable(context.resources, R.drawable.gray_item_circle, null)?.let { dr ->
            val spacing = 28.dpToPx()
            val bitmap = Canvas().createBitmap(dr, spacing)

            ResourcesCompat.getDrawable(context.resources, R.drawable.green_item_circle, null)?.let { greenDrawable ->
                val greenSpacing = 28.dpToPx()
                val greenBitmap = Canvas().createBitmap(greenDrawable, greenSpacing)

                // Scales start at 1.0 and rise in steps of 0.05 while they stay at most 1.5. Each
                // frame is a resized copy of the 28 dp source. For example, if 19.dpToPx() is 38,
                // scale 1.2 gives 45.6, which truncates to a 45-pixel frame.
                generateSequence(1f, ScaleStepIncrement)
                    .takeWhile(ZoomThresholdPredicate)
                    .forEach { scale ->
                        var gabs = (19.dpToPx() * scale).toInt()

                        grayAnimationFrames.add(
                            BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(bitmap, gabs, gabs, false))
                        )

                        greenAnimationFrames.add(
                            BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(greenBitmap, gabs, gabs, false))
                        )
                    }
            }
        }
    }

    companion object {
        // Renders the drawable at its intrinsic size into a marker icon
        @JvmStatic
        fun toMarkerIcon(drawable: Drawable?): BitmapDescriptor {
            val canvas = Canvas()
            // The drawable must not be null. Otherwise the !! throws and this renderer fails
            // during construction.
            val width = drawable?.intrinsicWidth!!
            val bitmap = Bitmap.createBitmap(width, drawable!!.intrinsicHeight, Bitmap.Config.ARGB_8888)
            canvas.setBitmap(bitmap)
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            drawable.draw(canvas)
            return BitmapDescriptorFactory.fromBitmap(bitmap)
        }

        fun Canvas.createBitmap(canvasDrawable: Drawable, spacing: Int): Bitmap {
            // Points the receiver canvas at a new bitmap that is spacing pixels on each side, and
            // stretches the drawable to fill it whatever its intrinsic size.
            val bitmapAgain = Bitmap.createBitmap(spacing, spacing, Bitmap.Config.ARGB_8888)
            setBitmap(bitmapAgain)
            canvasDrawable.setBounds(0, 0, spacing, spacing)
            canvasDrawable.draw(this)
            return bitmapAgain
        }
    }


    override fun clearAll() {
        // Each marker is removed inside its own try, so one failed removal is logged and the
        // remaining removals still run.
        markerDataSet
            .values
            .forEach { markerData ->
                try {
                    markerData.remove()
                } catch (throwable: Throwable) {
                    Logger.instance.warning(
                        "Exception Ignored: $throwable"
                    )
                }
            }
        markerDataSet.clear()
        animator = null
    }

    override fun cancelAnimation() {
        animator?.let { anim ->
            if (anim.isRunning) {
                animator?.cancel()
            }
        }
        // On a stopped animator, reverse replays it from its end back to its start, so its
        // listener steps the previously animated marker down to the smallest frame. The reference
        // is then dropped and that reverse run is no longer tracked.
        animator?.reverse()
        animator = null
    }

    override fun animateMarker(
        mapItem: MapItem?,
        availability: String?,
        onAnimationUpdate: () -> Unit
    ) {
        // Any earlier animation is cancelled first, so only one forward animation is tracked at a
        // time.
        cancelAnimation()

        mapItem?.let {
            // Only the value many selects the green frames; null and every other value select
            // gray.
            val icons = when (availability) {
                "many" -> greenAnimationFrames
                else -> grayAnimationFrames
            }

            // Every managed item must be a ClusterItemImpl, because the cast throws outside the
            // try. If no item matches, null is passed to the listener.
            val clusterItem = clusterManager
                .algorithm
                .items
                .firstOrNull { (it as ClusterItemImpl).mapItem == mapItem }

            try {
                // Moves the frame index from 0 to the last index over 250 ms at constant speed;
                // with 11 frames the values run from 0 to 10.
                animator = ValueAnimator.ofInt(0, icons.size - 1).apply {
                    duration = 250 // milliseconds
                    interpolator = LinearInterpolator()
                    addUpdateListener(
                        MarkerAnimationUpdateListener(
                            renderer = this@ItemClusterRenderer,
                            clusterItem = clusterItem,
                            icons = icons,
                            callback = onAnimationUpdate
                        )
                    )
                    start()
                }
            } catch (stackTrace: Exception) {
                Logger.instance.error("AnimateMarker Exception: ${stackTrace.stackTrace} ")
            }

        }
    }

    /**
     * Every cluster gets the same color, whatever its size.
     */
    override fun getColor(clusterSize: Int): Int {
        return ContextCompat.getColor(context, R.color.primary_30)
    }

    override fun onBeforeClusterItemRendered(item: ClusterItem, markerOptions: MarkerOptions) {
        // Removing the entry first lets onClusterItemRendered store the marker created by this
        // render, because it only adds keys that are missing.
        markerDataSet.remove(item)

        if (!showAvailability)
            return

        // Every item must be a ClusterItemImpl. Only an Item that NetworkUtils reports as
        // available and that has itemsAvailable above 0 gets the green icon at full opacity. An
        // available Item with 0 left, an unavailable Item or any other map item gets gray.
        when (val mapItem = (item as ClusterItemImpl).mapItem) {
            is Item -> {
                when {
                    NetworkUtils.isAvailable(mapItem) -> {
                        if (mapItem.itemsAvailable > 0) {
                            markerOptions.icon(availableIcon)
                            markerOptions.alpha(1.0f)
                        } else {
                            markerOptions.icon(unavailableIcon)
                        }
                    }
                    else -> markerOptions.icon(unavailableIcon)
                }
            }
            else -> markerOptions.icon(unavailableIcon)
        }
    }

    override fun onClusterItemRendered(clusterItem: ClusterItem, marker: Marker) {
        // Keeps the first marker stored for an item, and ignores later ones until the entry is
        // removed.
        if (!markerDataSet.containsKey(clusterItem)) {
            markerDataSet[clusterItem] = marker
        }
    }

    override fun shouldRenderAsCluster(cluster: Cluster<ClusterItem>): Boolean {
        // Above zoom 17 a group clusters only with more than 100 items; at 17 or below it needs
        // more than 6. A group of 50 shows as 50 markers at zoom 18 and as one cluster at zoom 17.
        return if (zoomSupplier() > 17f)
            cluster.size > 100
        else
            cluster.size > 6
    }
}
