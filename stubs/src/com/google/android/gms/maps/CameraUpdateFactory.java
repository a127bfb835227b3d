/*
 * Builds camera updates that are worked out only when the map applies them. Unlike the real
 * factory, every update here resets bearing and tilt to 0 instead of keeping the current ones.
 */
package com.google.android.gms.maps;

import android.graphics.Point;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Stand-in for play-services-maps' CameraUpdateFactory, which needs Play services to be
 * initialised: the same updates, computed here on the map's Web Mercator {@link Projection}.
 */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() { }

    public static CameraUpdate newCameraPosition(CameraPosition position) { return new CameraUpdate(map -> position); }

    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate(map -> new CameraPosition(target, map.getCameraPosition().zoom, 0f, 0f));
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(map -> new CameraPosition(target, zoom, 0f, 0f));
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(map -> new CameraPosition(map.getCameraPosition().target, zoom, 0f, 0f));
    }

    public static CameraUpdate zoomBy(float amount) {
        return new CameraUpdate(map -> new CameraPosition(map.getCameraPosition().target, map.getCameraPosition().zoom + amount, 0f, 0f));
    }

    /**
     * The focus point is ignored, so the zoom is about the screen centre; the real one keeps the
     * focus point fixed on screen.
     */
    public static CameraUpdate zoomBy(float amount, Point focus) { return zoomBy(amount); }

    public static CameraUpdate zoomIn() { return zoomBy(1f); }

    public static CameraUpdate zoomOut() { return zoomBy(-1f); }

    /** The camera moves by this many pixels, as a drag would. */
    public static CameraUpdate scrollBy(float xPixel, float yPixel) {
        return new CameraUpdate(map -> {
            Projection p = map.getProjection();
            LatLng to = p.fromScreenLocation(new Point(Math.round(p.width / 2f + xPixel), Math.round(p.height / 2f + yPixel)));
            return new CameraPosition(to, map.getCameraPosition().zoom, 0f, 0f);
        });
    }

    /** As the real one: the map must have been laid out. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(map -> {
            Projection p = map.getProjection();
            if (p.width == 0 || p.height == 0) {
                throw new IllegalStateException("Error using newLatLngBounds(LatLngBounds, int): Map size can't be 0. Most likely, layout has not yet occurred for the map view.");
            }
            return fit(bounds, p.width, p.height, padding, p.density);
        });
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate(map -> fit(bounds, width, height, padding, map.getProjection().density));
    }

    private static CameraPosition fit(LatLngBounds bounds, int width, int height, int padding, float density) {
        double dx = Projection.worldX(bounds.northeast.longitude) - Projection.worldX(bounds.southwest.longitude);
        double dy = Projection.worldY(bounds.southwest.latitude) - Projection.worldY(bounds.northeast.latitude);
        double tile = 256 * density;
        double zx = dx > 0 ? Math.log((width - 2.0 * padding) / (dx * tile)) / Math.log(2) : 21;
        double zy = dy > 0 ? Math.log((height - 2.0 * padding) / (dy * tile)) / Math.log(2) : 21;
        float zoom = (float) Math.max(2, Math.min(21, Math.min(zx, zy)));
        return new CameraPosition(bounds.getCenter(), zoom, 0f, 0f);
    }
}
