package map

import android.content.Context
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.location.Location
import app.map.LatLngBounds2
import app.map.MapSearchRequest
import locationpicker.MapStyle
import com.app.tgtg.model.remote.item.LatLngInfo
import java.util.ArrayList

/**
 * The only map operations callers use.
 */
interface MapController {
    fun enableGestures()
    fun disableGestures()
    fun zoomIn()
    fun zoomOut()
    fun centerOnUser()
    fun setMyLocationVisible(show: Boolean)
    fun hideInfoWindow()
    fun formatPrice(the: DiscoverFragment, price: Double, currencyDecimals: Int): String
    fun getMyLocation(): Location
    /**
     * The default zoom of 15 is declared here, and overrides cannot restate it. resultCount has no
     * default and follows zoom, so callers can leave zoom out only by naming resultCount.
     */
    fun moveCamera(searchRequest: MapSearchRequest, zoom: Float = 15.0f, resultCount: Int)
    fun setOnMapLoadedListener(listener: () -> Unit)
    fun addMarker(the: DiscoverFragment, zIndex: Float?, onMarkerSelected: () -> Unit, onMarkerDeselected: () -> Unit)
    fun getBounds(width: Int, height: Int): LatLngBounds2
    fun addMarkers(the: DiscoverFragment, padding: Int, points: ArrayList<*>, options: ArrayList<*>)
    fun getVisibleBounds(): LatLngBounds2
    fun initialize(context: Context)
    fun getCameraBounds(): LatLngBounds2
    fun setOnCameraIdleListener(listener: () -> Unit)
    fun addLocationMarker(info: LatLngInfo, icon: Drawable)
    fun getZoom(): Float
    /**
     * locationChanged and zoom may be null.
     */
    fun fitBounds(bounds: LatLngBounds2, locationChanged: Int?, zoom: Int?)
    fun clear()
    fun fromScreenLocation(point: Point): DiscoverFragment
    fun setMapStyle(style: MapStyle)
    fun getCameraTarget(): DiscoverFragment
    fun showMessage(message: String)
    fun getMarkerZIndex(itemId: String): Float
    fun resetCamera()
    fun deselectMarker()
    fun hideMarkers()
    fun showMarkers()
    fun refresh()
}
