/*
 * Keeps a polygon's options as plain fields: the constructor copies them from PolygonOptions, and
 * each setter only stores its value, so nothing is drawn or redrawn, unlike the Maps SDK, where
 * each setter changes the shape on the map.
 */
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for play-services-maps' Polygon (a handle on a shape Play services draws): its options, kept. */
public final class Polygon {
    private static int count;
    private final GoogleMap map;
    private final String id = "p" + (count++);
    private List<LatLng> points;
    private List<List<LatLng>> holes;
    private int fillColor, strokeColor;
    private float strokeWidth, zIndex;
    private boolean visible, clickable, geodesic;
    private Object tag;

    public Polygon(GoogleMap map, PolygonOptions options) {
        this.map = map;
        points = new ArrayList<>(options.getPoints());
        holes = new ArrayList<>(options.getHoles());
        fillColor = options.getFillColor();
        strokeColor = options.getStrokeColor();
        strokeWidth = options.getStrokeWidth();
        zIndex = options.getZIndex();
        visible = options.isVisible();
        clickable = options.isClickable();
        geodesic = options.isGeodesic();
    }

    public String getId() { return id; }
    public List<LatLng> getPoints() { return points; }
    public void setPoints(List<LatLng> points) { this.points = new ArrayList<>(points); }
    public List<List<LatLng>> getHoles() { return holes; }
    public void setHoles(List<? extends List<LatLng>> holes) { this.holes = new ArrayList<>(holes); }
    public int getFillColor() { return fillColor; }
    public void setFillColor(int color) { fillColor = color; }
    public int getStrokeColor() { return strokeColor; }
    public void setStrokeColor(int color) { strokeColor = color; }
    public float getStrokeWidth() { return strokeWidth; }
    public void setStrokeWidth(float width) { strokeWidth = width; }
    public float getZIndex() { return zIndex; }
    public void setZIndex(float zIndex) { this.zIndex = zIndex; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public boolean isClickable() { return clickable; }
    public void setClickable(boolean clickable) { this.clickable = clickable; }
    public boolean isGeodesic() { return geodesic; }
    public void setGeodesic(boolean geodesic) { this.geodesic = geodesic; }
    public Object getTag() { return tag; }
    public void setTag(Object tag) { this.tag = tag; }
    public void remove() { map.onRemoved(this); }
}
