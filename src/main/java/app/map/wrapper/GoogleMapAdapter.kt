/*
 * Wraps a GoogleMap behind the MapController interface. It turns the interface's calls into Maps
 * SDK camera moves, drawings and UI settings, and turns map coordinates back into GeoPoint,
 * LatLngInfo and LatLngBounds2 values. Circles added by formatPrice are kept by their SDK id so
 * that getStoreDistance and showMessage can find them again. drawRoute keeps one polygon at a time
 * by removing the previous one. The zoom level is cached in zoom, which ZoomUpdater, refresh and
 * main-thread calls to getZoomLevel bring up to date, so other threads can read the last known
 * value.
 */
package app.map.wrapper

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.location.Location
import android.os.Looper
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.LatLngInfo
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import map.GeoPoint
import map.MapController
import app.map.LatLngBounds2
import app.map.MapSearchRequest
import maputil.toBitmapDescriptor
import maputil.toLatLng
import maputil.toLatLngInfo
import app.prefs.PrefsStore
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import kotlin.math.ln

/**
 * Wrapper around a Google Map
 */
class GoogleMapAdapter(val delegate: GoogleMap) : MapController {

    companion object {
        /**
         * The builder orders the two corners itself, so a LatLngBounds2 whose corners are swapped
         * still gives a valid southwest/northeast box.
         */
        fun LatLngBounds2.toLatLngBounds() = LatLngBounds.Builder()
            .include(this.southWest.toLatLng())
            .include(this.northEast.toLatLng())
            .build()
    }

    /**
     * Polygon currently drawn on the map
     */
    var polygon: Polygon? = null

    /**
     * Circles currently shown, keyed by their id
     */
    val circles = mutableMapOf<String, Circle>()

    /**
     * Last zoom level where the camera was
     */
    var zoom: Float = delegate.cameraPosition.zoom

    init {
        // Re-reads the camera zoom into the cached field once the map has finished loading.
        delegate.setOnMapLoadedCallback(ZoomUpdater(this))
    }

    /**
     * Reads the zoom level from the camera again, as ZoomUpdater does on load, so the cached zoom
     * follows a camera moved before the map had loaded.
     */
    fun refresh() {
        zoom = delegate.cameraPosition.zoom
    }

    override fun formatPrice(center: GeoPoint, radius: Double, strokeColor: Int): String {
        // Draws a circle and returns its SDK id. That id is the key in circles and the argument
        // later passed to getStoreDistance and showMessage.
        val circleOptions = CircleOptions()
        circleOptions.center(center.let { LatLng(it.latitude, it.longitude) })
        circleOptions.radius(radius)
        circleOptions.strokeColor(strokeColor)
        val circle = delegate.addCircle(circleOptions)
        circles[circle.id] = circle
        return circle.id
    }

    override fun getStoreDistance(id: String): Float {
        // An unknown id falls through to the camera's current zoom.
        var distance = delegate.cameraPosition.zoom
        val circle = circles[id]
        if (circle != null) {
            val radius = circle.radius
            // Zoom Level = 16 - Math.log(radius * 2 / 500) / Math.log(2)
            distance = (16 - (ln(((radius * 2) / 500)) / ln(2.0))).toFloat()
        }
        return distance
    }

    override fun showMessage(id: String) {
        // Takes the circle off the map and drops it from circles. An unknown id changes nothing.
        val circle = circles[id]
        circle?.remove()
        circles.remove(id)
    }

    override fun setMyLocationEnabled(enabled: Boolean) {
        delegate.isMyLocationEnabled = enabled
    }

    override fun disableMapToolbar() {
        delegate.uiSettings.isMapToolbarEnabled = false
    }

    /**
     * Returns the camera target as a Location
     */
    override fun getLastLocation(): Location {
        // Only latitude and longitude are set, from the camera target rather than a device fix.
        // Accuracy, time and other fields keep their defaults.
        val lastLocation = Location("")
        lastLocation.longitude = delegate.cameraPosition.target.longitude
        lastLocation.latitude = delegate.cameraPosition.target.latitude
        return lastLocation
    }

    override fun clear() {
        delegate.clear()
    }

    override fun updateCamera(request: MapSearchRequest, zoomLevel: Float, padding: Int) {
        // Nothing moves when the request has no center. moveCamera jumps at once, with no
        // animation.
        request.center?.run {
            val zoomValue = if (request.offset != 0) {
                // limit and offset are passed as the width and height, in pixels, of the box that
                // the bounds must fit into, with padding around it.
                CameraUpdateFactory.newLatLngBounds(
                    request.bounds!!.toLatLngBounds(),
                    request.limit!!,
                    request.offset!!,
                    padding
                )
            } else {
                // With a zero offset, the camera centres on the request center at zoomLevel, and
                // padding is not used.
                CameraUpdateFactory.newLatLngZoom(this.toLatLng(), zoomLevel)
            }
            delegate.moveCamera(zoomValue)
        }
    }

    override fun setPadding(bounds: LatLngBounds2, padding: Int?, interval: Int?) {
        val zoomValue: CameraUpdate
        if (padding != null && interval != null) {
            // When both values are given, padding and interval become the pixel width and height
            // of the fitting box, with no extra padding.
            zoomValue =
                CameraUpdateFactory.newLatLngBounds(bounds.toLatLngBounds(), padding, interval, 0)
        } else {
            // This form measures against the map view's own size, so the map must already be laid
            // out.
            zoomValue = CameraUpdateFactory.newLatLngBounds(bounds.toLatLngBounds(), 0)
        }
        delegate.animateCamera(zoomValue)
    }

    override fun onCameraIdle(listener: () -> Unit) {
        delegate.setOnCameraIdleListener { listener() }
    }

    /**
     * Animates the camera to the point and keeps the current zoom when zoomValue is null. onFinish
     * runs when the animation completes. onCancel runs when it is interrupted, for example by
     * stopAnimation or another camera move.
     */
    override fun showMarker(point: GeoPoint, zoomValue: Float?, onFinish: () -> Unit, onCancel: () -> Unit) {
        val zoomValue1: CameraUpdate
        if (zoomValue != null) {
            zoomValue1 = CameraUpdateFactory.newLatLngZoom(
                LatLng(point.latitude, point.longitude),
                zoomValue
            )
            delegate.animateCamera(
                zoomValue1,
                object : GoogleMap.CancelableCallback {
                    override fun onCancel() {
                        onCancel.invoke()
                    }

                    override fun onFinish() {
                        onFinish.invoke()
                    }
                })
        } else {
            zoomValue1 =
                CameraUpdateFactory.newLatLng(LatLng(point.latitude, point.longitude))
            delegate.animateCamera(
                zoomValue1,
                object : GoogleMap.CancelableCallback {

                    override fun onCancel() {
                        onCancel.invoke()
                    }

                    override fun onFinish() {
                        onFinish.invoke()
                    }
                })
        }
    }

    override fun disableCompass() {
        delegate.uiSettings.isCompassEnabled = false
    }

    override fun disableMyLocationButton() {
        delegate.uiSettings.isMyLocationButtonEnabled = false
    }

    override fun disableZoomControls() {
        delegate.uiSettings.isZoomControlsEnabled = false
    }

    override fun disableRotateGestures() {
        delegate.uiSettings.isRotateGesturesEnabled = false
    }

    override fun initialize(context: Context) {
        // Loads the raw style resource as JSON text and applies it as the map style.
        val styleResource = R.raw.map_style
        val mapStyle = context.loadMapType { it.openRawResource(styleResource) }
        delegate.setMapStyle(MapStyleOptions(mapStyle))
    }

    override fun onMapLoaded(listener: () -> Unit) {
        // GoogleMap holds one loaded callback, so this replaces the ZoomUpdater set in init. After
        // this call, refresh or getZoomLevel keep the cached zoom current.
        delegate.setOnMapLoadedCallback(ListenerAdapter(listener))
    }

    override fun onCameraMoveStarted(listener: (Int) -> Unit) {
        delegate.setOnCameraMoveStartedListener { listener(it) }
    }

    override fun drawRoute(
        point: GeoPoint,
        color: Int,
        points: ArrayList<GeoPoint>,
        innerPoints: ArrayList<GeoPoint>
    ) {
        val polygonOptions = PolygonOptions()
        // Builds one filled polygon with no outline. The points form the outer ring and
        // innerPoints form a single hole cut out of it.
        polygonOptions.fillColor(color)
        // Map each point into the LatLng instances
        points
            .mapTo(mutableListOf()) { LatLng(it.latitude, it.longitude) }
            .forEach { polygonOptions.add(it) }
        val internalPoints = innerPoints
            .mapTo(mutableListOf()) { LatLng(it.latitude, it.longitude) }
        polygonOptions.addHole(internalPoints)
        polygonOptions.strokeWidth(0f)
        // Removes the previously drawn polygon so that only one is on the map at a time.
        polygon?.remove()
        polygon = delegate.addPolygon(polygonOptions)
    }

    override fun getZoomLevel(): Float {
        // GoogleMap may only be read on the main thread. Callers on other threads get the value
        // cached by the last main-thread read, ZoomUpdater, refresh or the constructor.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            zoom = delegate.cameraPosition.zoom
        }
        return zoom
    }

    override fun getCenter(): GeoPoint {
        val cameraPosition = delegate.cameraPosition
        return GeoPoint(
            cameraPosition.target.latitude,
            cameraPosition.target.longitude
        )
    }

    override fun showStoreMarker(point: LatLngInfo, icon: Drawable) {
        val options = MarkerOptions()
        options.icon(icon.toBitmapDescriptor())
        options.position(point.toLatLng())
        delegate.addMarker(options)
    }

    /**
     * Bounds of the screen area between (0, 0) and (width, height)
     */
    override fun createBitmapDescriptor(width: Int, height: Int): LatLngBounds2 {
        // Screen (0, 0) is the top-left corner and (width, height) the bottom-right one. The
        // builder reorders them, so top-left (52.4, 4.8) and bottom-right (52.3, 4.9) give
        // southwest (52.3, 4.8) and northeast (52.4, 4.9).
        val topLeft = fromScreenPoint(Point(0, 0))
        val bottomRight = fromScreenPoint(Point(width, height))

        val builder = LatLngBounds.Builder()
        builder.include(topLeft.toLatLng())
        builder.include(bottomRight.toLatLng())
        val latLngBounds = builder.build()
        return LatLngBounds2(
            latLngBounds.southwest.toLatLngInfo(),
            latLngBounds.northeast.toLatLngInfo()
        )
    }

    override fun getVisibleBounds(): LatLngBounds2 {
        // Takes the corners of the box the SDK reports around the region the camera currently
        // shows.
        val southWest = delegate.projection.visibleRegion.latLngBounds.southwest.toLatLngInfo()
        val northEast = delegate.projection.visibleRegion.latLngBounds.northeast.toLatLngInfo()
        return LatLngBounds2(southWest, northEast)
    }

    /**
     * Bounds of the browse map as last stored in the preferences
     */
    override fun getVisibleRegion(): LatLngBounds2 {
        // Each coordinate is stored as the raw long bits of a double and decoded back with
        // longBitsToDouble. The keys carry the PrefsStore key prefix. When nothing is stored,
        // every coordinate reads as 0.0 and the bounds collapse to a single point.
        val northEast = LatLngInfo(
            java.lang.Double.longBitsToDouble(
                PrefsStore.userSettings.getLong(
                    "${PrefsStore.getKeyPrefix()}_browseMapNorthEastLat",
                    java.lang.Double.doubleToLongBits(0.0)
                )
            ),
            java.lang.Double.longBitsToDouble(
                PrefsStore.userSettings.getLong(
                    "${PrefsStore.getKeyPrefix()}_browseMapNorthEastLng",
                    java.lang.Double.doubleToLongBits(0.0)
                )
            )
        )
        val southWest = LatLngInfo(
            java.lang.Double.longBitsToDouble(
                PrefsStore.userSettings.getLong(
                    "${PrefsStore.getKeyPrefix()}_browseMapSouthWestLat",
                    java.lang.Double.doubleToLongBits(0.0)
                )
            ),
            java.lang.Double.longBitsToDouble(
                PrefsStore.userSettings.getLong(
                    "${PrefsStore.getKeyPrefix()}_browseMapSouthWestLng",
                    java.lang.Double.doubleToLongBits(0.0)
                )
            )
        )
        // Passing the corners through the builder orders them, so the returned southwest and
        // northeast are correct even if the stored values were swapped.
        val builder = LatLngBounds.Builder()
        builder.include(southWest.toLatLng())
        builder.include(northEast.toLatLng())
        val bounds = builder.build()
        return LatLngBounds2(
            bounds.southwest.toLatLngInfo(),
            bounds.northeast.toLatLngInfo()
        )
    }

    override fun disableTiltGestures() {
        delegate.uiSettings.isTiltGesturesEnabled = false
    }

    override fun fromScreenPoint(point: Point): GeoPoint {
        // Converts a pixel position on the map view into latitude and longitude using the current
        // camera projection.
        val latLng = delegate.projection.fromScreenLocation(point)
        return GeoPoint(latLng.latitude, latLng.longitude)
    }

    override fun disableIndoorLevelPicker() {
        delegate.uiSettings.isIndoorLevelPickerEnabled = false
    }

    override fun enableZoomGestures() {
        delegate.uiSettings.isZoomGesturesEnabled = true
    }

    override fun stopAnimation() {
        // Halts a running camera animation. For animations started by showMarker, this triggers
        // their onCancel.
        delegate.stopAnimation()
    }

    override fun disableBuildings() {
        delegate.isBuildingsEnabled = false
    }

    override fun disableIndoor() {
        delegate.isIndoorEnabled = false
    }

    /**
     * Reads the whole resource stream as UTF-8 text
     */
    private fun Context.loadMapType(loader: (Resources) -> InputStream): String {
        // The caller's loader chooses the resource. Here it is always the raw map style.
        val stream = loader(resources)
        try {
            val output = ByteArrayOutputStream()
            val buffer = ByteArray(1024)
            try {
                while (true) {
                    // Copies the stream in 1024-byte chunks until read returns -1 at the end of
                    // the stream.
                    val read = stream.read(buffer, 0, 1024)
                    if (read == -1) {
                        break
                    }
                    output.write(buffer, 0, read)
                }
            } finally {
                // Both streams are closed whether or not reading failed. Errors while closing are
                // ignored so that they cannot hide the result or the original error.
                try {
                    stream.close()
                } catch (ignored: IOException) {
                }
                try {
                    output.close()
                } catch (ignored: IOException) {
                }
            }
            // Decodes the collected bytes as UTF-8 only after the whole stream has been read.
            return String(output.toByteArray(), Charsets.UTF_8)
        } catch (e: IOException) {
            // Any read error is rethrown as Resources.NotFoundException, with the original
            // exception in the message.
            throw Resources.NotFoundException("Failed to read resource 2131951619: $e")
        }
    }

    /**
     * Member extensions win over imported ones, so GeoPoint values in this class, such as the
     * screen corners in createBitmapDescriptor, are converted here.
     */
    private fun GeoPoint.toLatLng() = LatLng(latitude, longitude)
}
