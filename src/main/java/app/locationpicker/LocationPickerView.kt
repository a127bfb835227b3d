/*
 * Builds the location picker screen in code and sends every choice back to its fragment. The
 * constructor inflates the layout and wires the search field, result list and buttons. onCreate
 * must then be called to start the MapView, forward the fragment's lifecycle events to it and load
 * the map. Typing cancels any pending search and starts a delayed one whose results fill the list.
 * Choosing a result, the current position or the map's centre ends in the fragment's choose
 * methods, which save the choice and finish the activity. Network work runs in the fragment's
 * lifecycle scope, and failures are only logged.
 */
package app.locationpicker

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ListView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import app.map.MapSearchRequest
import app.map.wrapper.GoogleMapAdapter
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.LatLngInfo
import com.app.tgtg.model.remote.mapService.GeoLocation
import com.app.tgtg.model.remote.mapService.Locations
import com.app.tgtg.model.remote.mapService.request.LocationRequest
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import map.GeoPoint
import network.ApiClient
import prefs.LocationPrefs

/**
 * The picker's screen: the map with a marker at its centre, a search field whose results fill a
 * bottom sheet, and buttons for the current position and for the marked point.
 */
class LocationPickerView(context: Context, val viewFragment: LocationPickerFragment) : FrameLayout(context) {

    /**
     * Resolved on each access, so using it before the fragment is attached throws.
     */
    val activity: FragmentActivity get() = viewFragment.requireActivity()
    /**
     * Assigned only in the map-ready callback, so reading it before the map has loaded throws.
     */
    lateinit var mapAdapter: GoogleMapAdapter
    private var map: GoogleMap? = null
    var bottomSheet: BottomSheetBehavior<View>? = null
    var listenersAdded = false
    var wasMapLoaded = false
    /**
     * The entries behind the visible list, kept so that a tapped position maps back to its
     * Locations entry.
     */
    private var results: List<Locations> = emptyList()
    /**
     * The pending search; each new text change cancels it, so only the latest text is searched.
     */
    private var searchJob: Job? = null
    private val mapView: MapView

    init {
        LayoutInflater.from(context).inflate(R.layout.location_picker_view, this, true)
        mapView = findViewById(R.id.mapView)
        bottomSheet = BottomSheetBehavior.from(findViewById<View>(R.id.bottomSheet)).apply {
            addBottomSheetCallback(SheetStateCallback(this@LocationPickerView))
        }
        // The sheet starts hidden. It opens when the search field takes focus or when a search
        // returns.
        setBottomSheetVisible(false)
        findViewById<EditText>(R.id.searchField).apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                // Only the final text matters, so the other two callbacks do nothing.
                override fun afterTextChanged(s: Editable?) = onSearchTextChanged(s?.toString().orEmpty())
            })
            setOnFocusChangeListener { _, hasFocus -> if (hasFocus) setBottomSheetVisible(true) }
        }
        listenersAdded = true
        findViewById<ListView>(R.id.locationList).setOnItemClickListener { _, _, position, _ -> onLocationSelected(position) }
        findViewById<ImageView>(R.id.btnHideBottomSheet).setOnClickListener { setBottomSheetVisible(false) }
        // Closing goes through the back dispatcher, so any registered back handling runs instead
        // of a direct finish.
        findViewById<ImageButton>(R.id.ibClose).setOnClickListener { activity.onBackPressedDispatcher.onBackPressed() }
        findViewById<Button>(R.id.tvUseCurrentLocationBtn).setOnClickListener { useCurrentLocation() }
        findViewById<Button>(R.id.btnUseMarkedLocation).setOnClickListener { useMarkedLocation() }
    }

    fun onCreate(savedInstanceState: Bundle?) {
        // The MapView needs this call with the saved state before getMapAsync or its other
        // lifecycle calls.
        mapView.onCreate(savedInstanceState)
        // LifecycleRegistry replays events up to the current state when an observer is added, so a
        // late registration still brings the map up to the fragment's state. The replayed
        // ON_CREATE falls to the else branch, because onCreate was already called just above.
        viewFragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> mapView.onStart()
                Lifecycle.Event.ON_RESUME -> mapView.onResume()
                Lifecycle.Event.ON_PAUSE -> mapView.onPause()
                Lifecycle.Event.ON_STOP -> mapView.onStop()
                Lifecycle.Event.ON_DESTROY -> mapView.onDestroy()
                else -> Unit
            }
        })
        // Until this callback runs, map stays null, so setupMap and the marked-location button do
        // nothing.
        mapView.getMapAsync { googleMap ->
            map = googleMap
            mapAdapter = GoogleMapAdapter(googleMap)
            wasMapLoaded = true
            val type = LocationPrefs.getLocationType()
            // With no saved location type the camera stays where the map starts, but the stores
            // are still shown.
            if (type != null) {
                setupMap(MapSearchRequest(center = LatLngInfo(LocationPrefs.getLatitude(), LocationPrefs.getLongitude())))
            }
            showStores(googleMap)
        }
    }

    fun findCachedViewById(id: Int): View? = findViewById(id)

    /** Centres the map on the request's point. */
    fun setupMap(request: MapSearchRequest) {
        val target = LatLng(request.center.latitude, request.center.longitude)
        // The camera jumps without animation to zoom 12; before the map has loaded, map is null
        // and nothing moves.
        map?.moveCamera(CameraUpdateFactory.newLatLngZoom(target, DEFAULT_ZOOM))
    }

    /** Every store of the service as a pin, so the user sees where there is something to find. */
    internal fun showStores(googleMap: GoogleMap) {
        // The job is cancelled when the fragment is destroyed, and a failure only logs, leaving
        // the map without pins.
        viewFragment.lifecycleScope.launch {
            try {
                val stores = api().listAllBusinessLocationPicker()
                // A null info list adds no pins.
                stores.info?.forEach { googleMap.addMarker(MarkerOptions().position(LatLng(it.latitude, it.longitude))) }
            } catch (e: Exception) {
                Logger.instance.error("Store locations failed: $e")
            }
        }
    }

    fun setBottomSheetVisible(visible: Boolean) {
        bottomSheet?.state = if (visible) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_HIDDEN
    }

    fun setBottomSheetDraggable(draggable: Boolean) {
        bottomSheet?.isDraggable = draggable
    }

    /** Searches once the text has rested for a moment; an empty text clears the results. */
    fun onSearchTextChanged(text: String) {
        // Cancelled first on every change, so even clearing the text stops a search that is still
        // waiting out its delay.
        searchJob?.cancel()
        // Whitespace-only text counts as empty: the list is cleared and no request is made.
        if (text.isBlank()) {
            showResults(emptyList())
            return
        }
        searchJob = viewFragment.lifecycleScope.launch {
            // The pending delay is where cancellation takes effect. If "ber" is typed and then
            // "berl" within 300 ms, the first job is cancelled during its delay and only "berl" is
            // searched.
            delay(SEARCH_DELAY_MS)
            try {
                // A response without locations counts as no results.
                val found = api().searchLocation(LocationRequest(query = text)).locations.orEmpty()
                showResults(found)
                // The sheet opens even when the result list is empty.
                setBottomSheetVisible(true)
            } catch (e: Exception) {
                Logger.instance.error("Location search failed: $e")
            }
        }
    }

    private fun showResults(found: List<Locations>) {
        results = found
        // A new adapter is made for each result set. Each row shows the display name, or an empty
        // text when it is missing, so row positions match results.
        findViewById<ListView>(R.id.locationList).adapter =
            ArrayAdapter(context, android.R.layout.simple_list_item_1, found.map { it.displayName.orEmpty() })
    }

    fun onLocationSelected(position: Int) {
        // An out-of-range position does nothing.
        results.getOrNull(position)?.let { viewFragment.chooseLocation(it) }
    }

    internal fun useCurrentLocation() {
        viewFragment.lifecycleScope.launch {
            try {
                // Play services' Tasks.await, under the lookup, refuses the main thread.
                val point = withContext(Dispatchers.IO) { viewFragment.locationManager.client.getCurrentLocationAsync(false) }
                // Reached only when the lookup returns; on failure the error is logged and the
                // picker stays open.
                viewFragment.chooseCurrentLocation(point)
            } catch (e: Exception) {
                Logger.instance.error("Current location failed: $e")
            }
        }
    }

    /** The point under the marker, at the centre of the map. */
    private fun useMarkedLocation() {
        // Without a loaded map there is no camera target, and the tap does nothing.
        val target = map?.cameraPosition?.target ?: return
        viewFragment.lifecycleScope.launch {
            val name = try {
                api().reverseLookupLocation(GeoLocation(target.latitude, target.longitude)).name
            } catch (e: Exception) {
                Logger.instance.error("Reverse lookup failed: $e")
                // A failed reverse lookup still saves the point, only without a name.
                null
            }
            viewFragment.chooseMarkedLocation(GeoPoint(target.latitude, target.longitude), name)
        }
    }

    fun showMarkedLocation() = setMarkedLocationButtonVisible(true)

    fun setMarkedLocationButtonVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden button takes no layout space.
        findViewById<Button>(R.id.btnUseMarkedLocation).visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setTextOnBtnUseMarkedLocation(textRes: Int) {
        findViewById<Button>(R.id.btnUseMarkedLocation).setText(textRes)
    }

    /**
     * Reuses the shared ApiClient and creates and stores one only when none is set.
     */
    private fun api() = (ApiClient.instance ?: ApiClient().also { ApiClient.instance = it }).api

    companion object {
        private const val DEFAULT_ZOOM = 12f
        /**
         * Each keystroke restarts this wait, so a request goes out only after 300 ms with no
         * further typing.
         */
        private const val SEARCH_DELAY_MS = 300L
    }
}
