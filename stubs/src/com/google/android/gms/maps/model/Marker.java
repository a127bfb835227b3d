/*
 * Only position, title, icon and visibility reach MapView's pin view. Alpha, rotation, flatness,
 * z-index and snippet are stored but not shown, and showInfoWindow only sets a flag.
 */
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/**
 * Stand-in for play-services-maps' Marker (a handle on a marker Play services draws): the marker's
 * options, kept and changed here; changes and removal are told to the stand-in {@link GoogleMap}.
 */
public class Marker {
    private static int count;
    private final GoogleMap map;
    private final String id = "m" + (count++);
    private LatLng position;
    private String title, snippet;
    private BitmapDescriptor icon;
    private float alpha, rotation, zIndex;
    private boolean visible, draggable, flat, infoWindowShown;
    private Object tag;

    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        position = options.getPosition();
        title = options.getTitle();
        snippet = options.getSnippet();
        icon = options.getIcon();
        alpha = options.getAlpha();
        rotation = options.getRotation();
        zIndex = options.getZIndex();
        visible = options.isVisible();
        draggable = options.isDraggable();
        flat = options.isFlat();
    }

    public String getId() { return id; }
    public LatLng getPosition() { return position; }
    public void setPosition(LatLng position) { this.position = position; map.onMarkerChanged(this); }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; map.onMarkerChanged(this); }
    public String getSnippet() { return snippet; }
    public void setSnippet(String snippet) { this.snippet = snippet; }
    /** The icon last set (not on the real Marker, which keeps it in Play services). */
    public BitmapDescriptor getIcon() { return icon; }
    public void setIcon(BitmapDescriptor icon) { this.icon = icon; map.onMarkerChanged(this); }
    public float getAlpha() { return alpha; }
    public void setAlpha(float alpha) { this.alpha = alpha; }
    public float getRotation() { return rotation; }
    public void setRotation(float rotation) { this.rotation = rotation; }
    public float getZIndex() { return zIndex; }
    public void setZIndex(float zIndex) { this.zIndex = zIndex; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; map.onMarkerChanged(this); }
    public boolean isDraggable() { return draggable; }
    public void setDraggable(boolean draggable) { this.draggable = draggable; }
    public boolean isFlat() { return flat; }
    public void setFlat(boolean flat) { this.flat = flat; }
    /**
     * Anchors are ignored: the pin is always laid out with its bottom centre on the marker's
     * point.
     */
    public void setAnchor(float u, float v) { }
    public void setInfoWindowAnchor(float u, float v) { }
    public Object getTag() { return tag; }
    public void setTag(Object tag) { this.tag = tag; }
    public void showInfoWindow() { infoWindowShown = true; }
    public void hideInfoWindow() { infoWindowShown = false; }
    public boolean isInfoWindowShown() { return infoWindowShown; }
    public void remove() { map.onRemoved(this); }
}
