/*
 * Runs once the Google map adapter is ready. It stores the adapter on the picker, initializes it,
 * and sends an initial map search chosen from the location type and coordinates saved in
 * LocationPrefs. For "Your location", when a location is available, it also fetches a fresh fix on
 * the IO dispatcher and passes it to LocationResultCallbackHelper. It then sets marker and button
 * visibility from the view model's edit mode, refreshes the map, marks it as loaded and shows
 * stores after half a second.
 */
package app.locationpicker

import android.os.Handler
import android.view.View
import android.widget.ImageView
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.LatLngInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.map.wrapper.GoogleMapAdapter
import app.map.MapSearchRequest
import prefs.LocationPrefs

class LocationResultCallback(
    val fragment: LocationPickerView,
) : (GoogleMapAdapter) -> Unit {

    override fun invoke(it: GoogleMapAdapter) {
        fragment.mapAdapter = it
        it.initialize(fragment.context)
        val view = fragment.viewFragment
        val vm = view.viewModel
        // Each MapSearchRequest below is handed to result through accept.
        val result = androidx.activity.j_2(2, view)
        val repository = vm.repository
        if (LocationPrefs.getLocationType() == "Your location") {
            // A zero latitude or longitude counts as no saved position; for example (0.0, 12.5)
            // falls back to the user's bounds.
            if (LocationPrefs.getLatitude() != 0.0 && LocationPrefs.getLongitude() != 0.0) {
                val currentLocation = LatLngInfo(LocationPrefs.getLatitude(), LocationPrefs.getLongitude())
                result.accept(MapSearchRequest(center = currentLocation))
            } else {
                // The fallback search uses the user's parsed bounds, passing mapWidth as limit and
                // mapHeight as offset.
                result.accept(MapSearchRequest(bounds = repository.getUser().parseUserBounds(),
                    limit = vm.mapWidth,
                    offset = vm.mapHeight))
            }
            // The helper gets the view model, 0, and the same result consumer that received the
            // initial request.
            val callback = LocationResultCallbackHelper(vm, 0, result)
            val mapManager = vm.mapManagerProvider.get()
            if (mapManager.isLocationAvailable()) {
                // The initial request has already been sent, so the fresh fix leads to a second
                // request. The callback then runs on an IO thread, not the main thread.
                CoroutineScope(Dispatchers.IO).launch {
                    val location = mapManager.getCurrentLocationAsync(true)
                    callback(location)
                }
            }
        } else {
            when (LocationPrefs.getLocationType()) {
                "Selected location" -> {
                    // A selected location is centred on without the zero-coordinate check the
                    // other branches apply.
                    val currentLocation = LatLngInfo(LocationPrefs.getLatitude(), LocationPrefs.getLongitude())
                    result.accept(MapSearchRequest(center = currentLocation))
                }
                else -> {
                    // Any other location type applies the same zero check and bounds fallback as
                    // the "Your location" branch.
                    if (LocationPrefs.getLatitude() != 0.0 && LocationPrefs.getLongitude() != 0.0) {
                        val currentLocation = LatLngInfo(LocationPrefs.getLatitude(), LocationPrefs.getLongitude())
                        result.accept(MapSearchRequest(center = currentLocation))
                    } else {
                        val roundLatLng =
                            repository.getUser().parseUserBounds()
                        result.accept(MapSearchRequest(bounds = roundLatLng,
                            limit = vm.mapWidth,
                            offset = vm.mapHeight))
                    }
                }
            }
        }
        // Outside edit mode, both the marker and its shadow are hidden.
        if (!view.viewModel.isEditMode()) {
            with(view.view) {
                (findCachedViewById(R.id.marker) as ImageView).visibility = View.INVISIBLE
                (findCachedViewById(R.id.shadowMarker) as ImageView).visibility = View.INVISIBLE
            }
        }
        // The button shows the apply-changes text only in edit mode with no location applied yet;
        // otherwise it is hidden.
        if (!view.locationApplied && view.viewModel.isEditMode()) {
            view.view.showMarkedLocation()
            view.view.setTextOnBtnUseMarkedLocation(R.string.location_apply_changes_button)
        } else {
            view.view.setMarkedLocationButtonVisible(false)
        }
        with(fragment) {
            mapAdapter.refresh()
            wasMapLoaded = true
            // Handler() binds to the calling thread's looper, and stores are shown from the map's
            // delegate 500 ms later.
            Handler().postDelayed({
                showStores(it.delegate)
            }, 500L)
        }
    }
}
