package app.locationpicker

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.auth3.ActivityLauncher
import app.prefs.PrefsStore
import app.settings.LocationManager2
import com.app.tgtg.activities.locationpicker.LocationPickerViewModel
import com.app.tgtg.model.remote.mapService.Locations
import map.GeoPoint
import prefs.LocationPrefs

/**
 * Lets the user choose the location browse searches around: by searching for a place, by moving
 * the map under the marker, or by taking the device's current position. The choice is saved in
 * LocationPrefs and the host activity finishes with RESULT_OK (in onboarding, the main screen opens).
 */
class LocationPickerFragment : Fragment() {

    lateinit var locationManager: LocationManager2
    lateinit var prefsStore: PrefsStore
    val viewModel: LocationPickerViewModel by activityViewModels()

    /** Set once a choice has been saved. */
    var locationApplied = false

    override fun getView(): LocationPickerView = super.getView() as LocationPickerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): LocationPickerView {
        if (!::locationManager.isInitialized) locationManager = LocationManager2.create(requireContext())
        return LocationPickerView(requireContext(), this).also { it.onCreate(savedInstanceState) }
    }

    /** A place from the search results. */
    fun chooseLocation(location: Locations) {
        val center = location.mapCenter ?: return
        LocationPrefs.saveLocation(LocationPrefs.SELECTED_LOCATION, center.latitude, center.longitude, location.displayName)
        finishWithResult()
    }

    /** The point under the map's marker, named by the server's reverse lookup. */
    fun chooseMarkedLocation(point: GeoPoint, name: String?) {
        LocationPrefs.saveLocation(LocationPrefs.SELECTED_LOCATION, point.latitude, point.longitude, name)
        finishWithResult()
    }

    /** The device's position, followed from now on. */
    fun chooseCurrentLocation(point: GeoPoint) {
        LocationPrefs.saveLocation(LocationPrefs.YOUR_LOCATION, point.latitude, point.longitude, null)
        finishWithResult()
    }

    private fun finishWithResult() {
        locationApplied = true
        activity?.apply {
            setResult(Activity.RESULT_OK)
            // In onboarding (a new account) the screens under the picker go no further: the feed opens around the place.
            if (!viewModel.isEditMode()) {
                ActivityLauncher(this).apply {
                    action = ActivityLauncher.Action.FORCE_SHOW_DISCOVER
                    clearBackStack = true
                }.launch()
            }
            finish()
        }
    }
}
