/*
 * Declares the operations callers run on a map once it is ready. These cover turning UI controls
 * and gestures off or on, moving and reading the camera, zoom and visible area, and converting
 * screen points to GeoPoint. They also cover showing markers, drawing routes, clearing the map,
 * and registering callbacks for map load, camera move start and camera idle.
 * MapLifecycle.getMapAsync supplies instances to callers.
 */
package map

import android.content.Context
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.location.Location
import app.map.LatLngBounds2
import app.map.MapSearchRequest
import com.app.tgtg.model.remote.item.LatLngInfo
import java.util.ArrayList

interface MapController {
    fun formatPrice(center: GeoPoint, radius: Double, strokeColor: Int): String
    fun getStoreDistance(id: String): Float
    fun showMessage(id: String)
    fun setMyLocationEnabled(enabled: Boolean)
    fun disableMapToolbar()
    fun getLastLocation(): Location
    fun clear()
    fun updateCamera(request: MapSearchRequest, zoomLevel: Float, padding: Int)
    fun setPadding(bounds: LatLngBounds2, padding: Int?, interval: Int?)
    fun onCameraIdle(listener: () -> Unit)
    /**
     * zoomValue may be null. Exactly one of onFinish or onCancel is passed for each outcome of the
     * call.
     */
    fun showMarker(point: GeoPoint, zoomValue: Float?, onFinish: () -> Unit, onCancel: () -> Unit)
    fun disableCompass()
    fun disableMyLocationButton()
    fun disableZoomControls()
    fun disableRotateGestures()
    fun initialize(context: Context)
    fun onMapLoaded(listener: () -> Unit)
    fun onCameraMoveStarted(listener: (Int) -> Unit)
    fun drawRoute(point: GeoPoint, color: Int, points: ArrayList<GeoPoint>, innerPoints: ArrayList<GeoPoint>)
    fun getZoomLevel(): Float
    fun getCenter(): GeoPoint
    fun showStoreMarker(point: LatLngInfo, icon: Drawable)
    fun createBitmapDescriptor(width: Int, height: Int): LatLngBounds2
    fun getVisibleBounds(): LatLngBounds2
    fun getVisibleRegion(): LatLngBounds2
    fun disableTiltGestures()
    fun fromScreenPoint(point: Point): GeoPoint
    fun disableIndoorLevelPicker()
    fun enableZoomGestures()
    fun stopAnimation()
    fun disableBuildings()
    fun disableIndoor()
}
