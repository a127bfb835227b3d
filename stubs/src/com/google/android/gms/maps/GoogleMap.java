/*
 * Holds the camera and the shapes, and calls listeners on camera moves and taps. Unlike the real
 * map, circles and polygons are kept but never drawn, and map type, padding, style and the info
 * window adapter change nothing on screen.
 */
package com.google.android.gms.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for play-services-maps' GoogleMap, which draws and calls back only through Google Play
 * services (absent here). This one keeps what the program puts on the map (markers, circles,
 * polygons), the camera position and the listeners, and calls those listeners as the real map
 * does: camera moves end in the move-started, move and idle callbacks (posted to the main
 * thread), a tap on a marker goes to the marker click listener (when it returns false the camera
 * centres on the marker), a tap on the map to the map click listener. {@link MapView} shows the
 * markers as views that can be tapped and turns drags into camera moves. Its size is the map's
 * size for the {@link Projection}.
 */
public class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;

    public interface CancelableCallback { void onCancel(); void onFinish(); }
    public interface InfoWindowAdapter { View getInfoContents(Marker marker); View getInfoWindow(Marker marker); }
    public interface OnCameraIdleListener { void onCameraIdle(); }
    public interface OnCameraMoveCanceledListener { void onCameraMoveCanceled(); }
    public interface OnCameraMoveListener { void onCameraMove(); }
    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;
        void onCameraMoveStarted(int reason);
    }
    public interface OnCircleClickListener { void onCircleClick(Circle circle); }
    public interface OnGroundOverlayClickListener { void onGroundOverlayClick(GroundOverlay overlay); }
    public interface OnInfoWindowClickListener { void onInfoWindowClick(Marker marker); }
    public interface OnInfoWindowCloseListener { void onInfoWindowClose(Marker marker); }
    public interface OnInfoWindowLongClickListener { void onInfoWindowLongClick(Marker marker); }
    public interface OnMapClickListener { void onMapClick(LatLng point); }
    public interface OnMapLoadedCallback { void onMapLoaded(); }
    public interface OnMapLongClickListener { void onMapLongClick(LatLng point); }
    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }
    public interface OnMarkerDragListener { void onMarkerDrag(Marker marker); void onMarkerDragEnd(Marker marker); void onMarkerDragStart(Marker marker); }
    public interface OnPolygonClickListener { void onPolygonClick(Polygon polygon); }
    public interface OnPolylineClickListener { void onPolylineClick(Polyline polyline); }

    private final MapView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    private boolean myLocationEnabled, buildingsEnabled = true, indoorEnabled = true, trafficEnabled;
    private int mapType = MAP_TYPE_NORMAL;

    private OnCameraIdleListener cameraIdle;
    private OnCameraMoveListener cameraMove;
    private OnCameraMoveStartedListener cameraMoveStarted;
    private OnMapClickListener mapClick;
    private OnMarkerClickListener markerClick;
    private InfoWindowAdapter infoWindowAdapter;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public final CameraPosition getCameraPosition() { return camera; }
    public final Projection getProjection() { return new Projection(camera, view.getWidth(), view.getHeight(), view.getResources().getDisplayMetrics().density); }
    public final UiSettings getUiSettings() { return uiSettings; }
    /**
     * Fixed at 21 here, while the real map reports the highest zoom available for the current
     * camera and map type.
     */
    public final float getMaxZoomLevel() { return 21f; }
    public final float getMinZoomLevel() { return 2f; }

    public final void moveCamera(CameraUpdate update) { move(update, CameraUpdate.REASON_DEVELOPER, null); }
    public final void animateCamera(CameraUpdate update) { move(update, CameraUpdate.REASON_DEVELOPER, null); }
    public final void animateCamera(CameraUpdate update, CancelableCallback callback) { move(update, CameraUpdate.REASON_DEVELOPER, callback); }
    /**
     * The duration is ignored: the camera jumps at once and onFinish is posted right after, where
     * the real map animates over durationMs.
     */
    public final void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) { move(update, CameraUpdate.REASON_DEVELOPER, callback); }
    /**
     * Empty here: every move ends at once, so no callback ever gets onCancel.
     */
    public final void stopAnimation() { }

    /** The camera goes where [update] says; the callbacks follow on the main thread, as the real map's do. */
    void move(CameraUpdate update, int reason, CancelableCallback callback) {
        camera = update.apply(this);
        view.layoutMarkers();
        main.post(() -> {
            if (cameraMoveStarted != null) cameraMoveStarted.onCameraMoveStarted(reason);
            if (cameraMove != null) cameraMove.onCameraMove();
            if (callback != null) callback.onFinish();
            if (cameraIdle != null) cameraIdle.onCameraIdle();
        });
    }

    /** A drag under way: the camera follows the finger; [moveStarted] for the first step. */
    void drag(CameraPosition to, boolean moveStarted) {
        camera = to;
        view.layoutMarkers();
        if (moveStarted && cameraMoveStarted != null) cameraMoveStarted.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_GESTURE);
        if (cameraMove != null) cameraMove.onCameraMove();
    }

    void dragEnded() { if (cameraIdle != null) cameraIdle.onCameraIdle(); }

    void tapMap(LatLng point) { if (mapClick != null) mapClick.onMapClick(point); }

    /** A tap on a marker: its listener first; unless that consumes it, the camera centres on the marker. */
    void tapMarker(Marker marker) {
        if (markerClick != null && markerClick.onMarkerClick(marker)) return;
        marker.showInfoWindow();
        move(CameraUpdateFactory.newLatLng(marker.getPosition()), OnCameraMoveStartedListener.REASON_API_ANIMATION, null);
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        view.showMarkers(markers);
        return marker;
    }

    public final Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(this, options);
        circles.add(circle);
        return circle;
    }

    public final Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(this, options);
        polygons.add(polygon);
        return polygon;
    }

    /** Called by a marker, circle or polygon that was removed or changed. */
    public void onRemoved(Object shape) {
        markers.remove(shape);
        circles.remove(shape);
        polygons.remove(shape);
        view.showMarkers(markers);
    }

    public void onMarkerChanged(Marker marker) { view.showMarkers(markers); }

    public final void clear() {
        markers.clear();
        circles.clear();
        polygons.clear();
        view.showMarkers(markers);
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        if (callback != null) main.post(callback::onMapLoaded);
    }

    public final void setOnCameraIdleListener(OnCameraIdleListener listener) { cameraIdle = listener; }
    public final void setOnCameraMoveListener(OnCameraMoveListener listener) { cameraMove = listener; }
    public final void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) { cameraMoveStarted = listener; }
    /**
     * This and the other empty setters below drop their listener, so those events are never
     * reported here, unlike the real map.
     */
    public final void setOnCameraMoveCanceledListener(OnCameraMoveCanceledListener listener) { }
    public final void setOnMapClickListener(OnMapClickListener listener) { mapClick = listener; }
    public final void setOnMapLongClickListener(OnMapLongClickListener listener) { }
    public final void setOnMarkerClickListener(OnMarkerClickListener listener) { markerClick = listener; }
    public final void setOnMarkerDragListener(OnMarkerDragListener listener) { }
    public final void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) { }
    public final void setOnInfoWindowLongClickListener(OnInfoWindowLongClickListener listener) { }
    public final void setOnInfoWindowCloseListener(OnInfoWindowCloseListener listener) { }
    public final void setOnCircleClickListener(OnCircleClickListener listener) { }
    public final void setOnPolygonClickListener(OnPolygonClickListener listener) { }
    public final void setOnPolylineClickListener(OnPolylineClickListener listener) { }
    public final void setOnGroundOverlayClickListener(OnGroundOverlayClickListener listener) { }
    public final void setInfoWindowAdapter(InfoWindowAdapter adapter) { infoWindowAdapter = adapter; }

    /**
     * Always true here, where the real map returns false for a style it cannot parse.
     */
    public boolean setMapStyle(MapStyleOptions style) { return true; }
    public final void setMapType(int type) { mapType = type; }
    public final int getMapType() { return mapType; }
    public final void setPadding(int left, int top, int right, int bottom) { }
    public final void setContentDescription(String description) { view.setContentDescription(description); }
    public final boolean isMyLocationEnabled() { return myLocationEnabled; }
    public final void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }
    /**
     * Always null here, even with my-location on, where the real map gives the last known
     * location.
     */
    public final Location getMyLocation() { return null; }
    public final boolean isBuildingsEnabled() { return buildingsEnabled; }
    public final void setBuildingsEnabled(boolean enabled) { buildingsEnabled = enabled; }
    public final boolean isIndoorEnabled() { return indoorEnabled; }
    public final boolean setIndoorEnabled(boolean enabled) { indoorEnabled = enabled; return true; }
    public final boolean isTrafficEnabled() { return trafficEnabled; }
    public final void setTrafficEnabled(boolean enabled) { trafficEnabled = enabled; }
}
