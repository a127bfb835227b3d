package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import java.util.List;

/**
 * Stand-in for play-services-maps' MapView, whose map is drawn and run by Google Play services
 * (absent here). A plain view that holds a stand-in {@link GoogleMap}: getMapAsync hands it over on
 * the main thread, as the real one does once the map is ready; each visible marker shows as a
 * child view (its icon, described by its title) at its point that a tap sends to the map's marker
 * click listener; a drag moves the camera (move-started with REASON_GESTURE, move, then idle when
 * the finger lifts) and a tap elsewhere goes to the map click listener. Lifecycle calls do nothing.
 */
public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap(this);
    private final Handler main = new Handler(Looper.getMainLooper());
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context) { super(context); }
    public MapView(Context context, AttributeSet attrs) { super(context, attrs); }
    public MapView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public MapView(Context context, GoogleMapOptions options) { super(context); }

    public void getMapAsync(OnMapReadyCallback callback) { main.post(() -> callback.onMapReady(map)); }

    public void onCreate(Bundle savedInstanceState) { }
    public void onStart() { }
    public void onResume() { }
    public void onPause() { }
    public void onStop() { }
    public void onDestroy() { }
    public void onLowMemory() { }
    public void onSaveInstanceState(Bundle outState) { }
    public void onEnterAmbient(Bundle ambientDetails) { }
    public void onExitAmbient() { }

    /** One child view per visible marker. */
    void showMarkers(List<Marker> markers) {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (Marker marker : markers) {
            if (!marker.isVisible()) continue;
            ImageView pin = new ImageView(getContext());
            Object icon = marker.getIcon() == null ? null : ObjectWrapper.unwrap(marker.getIcon().zza());
            if (icon instanceof Bitmap) {
                pin.setImageBitmap((Bitmap) icon);
            } else {
                GradientDrawable dot = new GradientDrawable();
                dot.setShape(GradientDrawable.OVAL);
                dot.setColor(Color.RED);
                dot.setSize((int) (24 * density), (int) (24 * density));
                pin.setImageDrawable(dot);
            }
            pin.setTag(marker);
            pin.setContentDescription(marker.getTitle());
            pin.setOnClickListener(v -> map.tapMarker(marker));
            addView(pin, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    void layoutMarkers() { requestLayout(); }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Projection projection = map.getProjection();
        for (int i = 0; i < getChildCount(); i++) {
            View pin = getChildAt(i);
            Point at = projection.toScreenLocation(((Marker) pin.getTag()).getPosition());
            int w = pin.getMeasuredWidth(), h = pin.getMeasuredHeight();
            pin.layout(at.x - w / 2, at.y - h, at.x - w / 2 + w, at.y);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE: {
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                boolean started = !dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > slop;
                if (started) dragging = true;
                if (dragging) {
                    Projection p = map.getProjection();
                    CameraPosition camera = map.getCameraPosition();
                    com.google.android.gms.maps.model.LatLng to = p.fromScreenLocation(new Point(
                            Math.round(getWidth() / 2f - (event.getX() - lastX)), Math.round(getHeight() / 2f - (event.getY() - lastY))));
                    map.drag(new CameraPosition(to, camera.zoom, 0f, 0f), started);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (dragging) map.dragEnded();
                else map.tapMap(map.getProjection().fromScreenLocation(new Point(Math.round(event.getX()), Math.round(event.getY()))));
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
