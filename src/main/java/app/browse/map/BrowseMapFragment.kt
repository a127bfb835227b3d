/*
 * Shows search results on a Google map as clustered pins, with a horizontal list grouped by store
 * underneath. onViewCreated creates the MapView and waits for the map; onMapReady then builds the
 * cluster manager and renderer, hooks marker and camera listeners, and launches a coroutine that
 * runs MapReadyCoroutine before loadMode starts the first search. Searches go through
 * fetchMapItems with the current point and radius, and showItems, fed by the view model's
 * favourites LiveData, refills both the clusters and the list. Coroutines run on the main thread
 * under one supervisor job that onDestroy cancels.
 */
package app.browse.map

import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth3.ExperimentManager
import app.map.LatLngBounds2
import app.map.wrapper.GoogleMapAdapter
import app.model.UiAction
import app.navigation.Navigator
import app.network.exception.LocationException
import app.prefs.PrefsStore
import app.ui.LoadingPopup
import app.search.coroutines.fetchMapItems
import com.app.tgtg.R
import com.app.tgtg.activities.filter.FiltersViewModel
import com.app.tgtg.activities.main.fragments.browse.map.BrowseMapOverlay
import com.app.tgtg.activities.main.fragments.browse.viewmodel.SearchViewModel
import com.app.tgtg.customview.GenericErrorView
import com.app.tgtg.map.cluster.ClusterItemImpl
import com.app.tgtg.model.remote.item.LatLngInfo
import com.app.tgtg.model.remote.item.response.Item
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import map.GeoPoint
import mapcluster.ItemClusterRenderer
import mapcluster.ItemClusterRendererFactory

/**
 * The map page of browse: the items around the chosen location as clustered pins. Tapping a pin
 * scrolls the item list at the bottom to that item's store; tapping a row opens the item.
 */
class BrowseMapFragment : Fragment(), CoroutineScope {

    /**
     * SupervisorJob keeps one failed launch from cancelling the others; Dispatchers.Main lets
     * coroutines touch views and the map directly.
     */
    override val coroutineContext = SupervisorJob() + Dispatchers.Main

    lateinit var experimentManager: ExperimentManager

    val searchViewModel: SearchViewModel by activityViewModels()
    val filtersViewModel: FiltersViewModel by activityViewModels()

    lateinit var mapView: MapView
    /**
     * These three exist only once onMapReady has run; visibleRegion, moveCamera, reloadMap and
     * showItems check isInitialized before using them.
     */
    lateinit var mapAdapter: GoogleMapAdapter
    lateinit var clusterManagerAdapter: ClusterManager<ClusterItem>
    lateinit var clusterRenderer: ItemClusterRenderer
    var mapOverlay: BrowseMapOverlay? = null
    val adapter = MapItemsAdapter()

    /** The last zoom of the camera; the renderer reads it to decide what to cluster. */
    var zoomLevel = 12f
    /**
     * Set true when a search starts and back to false by showItems or showItemList.
     */
    var isLoading = false
    val loadingPopup: Lazy<LoadingPopup> = lazy { LoadingPopup(requireContext()) }
    var currentLatLng: LatLngInfo? = null
    var mapBounds: LatLngBounds2? = null
    private var startLocation: Location? = null
    /** The items of the last search, one entry per item. */
    var items: List<Item> = emptyList()
    /** Paging of the map search, read by the page observer (qrcode.d_2 kind 4). */
    var page = 1
    var shouldCenter = false
    var needsClusterSetup = true
    /**
     * Null until onMapReady has created the adapter; otherwise the bounds the camera shows now.
     */
    val visibleRegion: LatLngBounds?
        get() = if (::mapAdapter.isInitialized) mapAdapter.delegate.projection.visibleRegion.latLngBounds else null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.browse_map_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mapView = view.findViewById(R.id.mapView)
        mapOverlay = view.findViewById(R.id.mapOverlay)
        view.findViewById<RecyclerView>(R.id.itemList).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@BrowseMapFragment.adapter
        }
        // Tied to the view's lifecycle; a null list counts as empty and entries without an item
        // are dropped.
        searchViewModel.favouritesLiveData.observe(viewLifecycleOwner) { found ->
            showItems(found.orEmpty().mapNotNull { it.item })
        }
        // MapView needs its lifecycle forwarded by hand: onCreate here, then onResume, onPause and
        // onDestroy in the matching callbacks.
        mapView.onCreate(savedInstanceState)
        mapView.getMapAsync { onMapReady(it) }
    }

    private fun onMapReady(map: GoogleMap) {
        val context = requireContext()
        mapAdapter = GoogleMapAdapter(map)
        clusterManagerAdapter = ClusterManager(context, map)
        clusterRenderer = ItemClusterRendererFactory(context, map, clusterManagerAdapter)
            .createItemRenderer(true, GetCachedItemsLambda(this))
        clusterManagerAdapter.renderer = clusterRenderer
        clusterManagerAdapter.setOnClusterItemClickListener { ClusterItemClickLambda(this).invoke(it) }
        // Marker taps go to the cluster manager so it can resolve which cluster item was hit and
        // call the listener set above.
        map.setOnMarkerClickListener(clusterManagerAdapter)
        // When the camera stops, the zoom is saved for later camera moves, the cluster manager
        // re-clusters for the new view, and the overlay updates its radius.
        map.setOnCameraIdleListener {
            zoomLevel = map.cameraPosition.zoom
            clusterManagerAdapter.onCameraIdle()
            mapOverlay?.updateRadius()
        }
        mapOverlay?.setMap(mapAdapter)
        // MapReadyCoroutine finishes before loadMode, so the first search starts only after it
        // returns.
        launch {
            MapReadyCoroutine(this@BrowseMapFragment).invoke()
            loadMode()
        }
    }

    /** Null where there is no point to search around: the map then stays where it is, with no pins. */
    suspend fun getLocation(): LatLngInfo? = try {
        searchViewModel.locationManager.getLatLngInfo()
    } catch (e: LocationException) {
        null
    }

    /** The point the map opened at, kept so the camera can return to it. */
    fun buildStartLocation(): Location = Location("browse").also { startLocation = it }

    fun moveCamera(target: LatLngInfo?, animate: Boolean) {
        // Nothing moves until the map is ready or while there is no target.
        if (target == null || !::mapAdapter.isInitialized) return
        // Uses the zoom the camera last stopped at, 12 before any move, so recentering keeps the
        // zoom.
        val update = CameraUpdateFactory.newLatLngZoom(LatLng(target.latitude, target.longitude), zoomLevel)
        if (animate) mapAdapter.delegate.animateCamera(update) else mapAdapter.delegate.moveCamera(update)
    }

    fun centerOnSelectedLocation() = moveCamera(currentLatLng, true)

    fun drawRadiusCircle(center: GeoPoint) {
        // Scaled by 1000 because CircleOptions takes metres, so a stored radius of 5 draws a 5000
        // m circle.
        mapAdapter.delegate.addCircle(
            CircleOptions()
                .center(LatLng(center.latitude, center.longitude))
                .radius(PrefsStore.customSelectedRadius * 1000)
                .strokeColor(Color.DKGRAY)
        )
    }

    /** Searches again around the current location with the applied filter; the camera follows a place chosen since. */
    fun reloadMap(clear: Boolean) {
        currentLatLng ?: return
        launch {
            // If the device location differs from the last point, MapReadyCoroutine runs again
            // before the search.
            if (getLocation() != currentLatLng) MapReadyCoroutine(this@BrowseMapFragment).invoke()
            // Read again after the call above, which may have changed it; null here ends the
            // launch without a search.
            val at = currentLatLng ?: return@launch
            // Old pins are cleared only when asked and only once the cluster manager exists.
            if (clear && ::clusterManagerAdapter.isInitialized) ClearClustersLambda(this@BrowseMapFragment).invoke()
            isLoading = true
            searchViewModel.isLoading.value = true
            // Always fetches page 1; later pages go through loadPage.
            searchViewModel.fetchMapItems(this@BrowseMapFragment, at, PrefsStore.customSelectedRadius, 1)
        }
    }

    fun loadMode() = reloadMap(true)

    fun loadPage(page: Int) {
        // Unlike reloadMap, fetches directly, without clearing pins or setting the loading flags.
        val at = currentLatLng ?: return
        searchViewModel.fetchMapItems(this, at, PrefsStore.customSelectedRadius, page)
    }

    fun handleAction(action: UiAction) = (findCachedViewById(R.id.errorView) as GenericErrorView?)?.showError(action)

    /**
     * Flags are reset before the map check, so loading ends even if results arrive before the map
     * is ready; then the items are kept but nothing is drawn.
     */
    internal fun showItems(found: List<Item>) {
        items = found
        isLoading = false
        searchViewModel.isLoading.value = false
        if (!::clusterManagerAdapter.isInitialized) return
        // Clearing first makes each result set replace the previous pins instead of adding to
        // them.
        clusterManagerAdapter.clearItems()
        found.forEach { ClusterItemLambda(this).invoke(ClusterItemImpl(it)) }
        clusterManagerAdapter.cluster()
        // Grouped by store id in first-seen order: items A1, B1, A2 give two rows, [A1, A2] and
        // [B1].
        adapter.items = ArrayList(found.groupBy { it.storeId }.values.map { it.toMutableList() })
        adapter.notifyDataSetChanged()
    }

    fun showItemList() {
        view?.findViewById<RecyclerView>(R.id.itemList)?.apply {
            visibility = View.VISIBLE
            alpha = 1f
        }
        isLoading = false
    }

    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    override fun onResume() {
        super.onResume()
        if (::mapView.isInitialized) mapView.onResume()
    }

    override fun onPause() {
        if (::mapView.isInitialized) mapView.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        if (::mapView.isInitialized) mapView.onDestroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Cancels the fragment's job, so running searches and map-ready work stop with the
        // fragment.
        cancel()
        super.onDestroy()
    }

    /** One row per store under the map; a row opens the store's first item. */
    inner class MapItemsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * As filled by showItems, each entry is a non-empty group, so first() in onBindViewHolder
         * finds an item.
         */
        var items = ArrayList<MutableList<Item>>()

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // 16 dp in pixels; at density 2.0 that is 32 px on each side.
            val padding = (16 * parent.resources.displayMetrics.density).toInt()
            val row = TextView(parent.context).apply { setPadding(padding, padding, padding, padding) }
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val group = items[position]
            val first = group.first()
            (holder.itemView as TextView).text =
                listOfNotNull(first.store.storeNameAndBranch, first.displayName).joinToString("\n")
            holder.itemView.setOnClickListener {
                // Opens only the group's first item, tagged with the map screen as its source.
                Navigator.openItem(requireActivity(), first.information.itemId, openedFrom = "Screen_Browse_Map")
            }
        }
    }
}
