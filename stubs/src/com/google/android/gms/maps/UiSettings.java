/*
 * The flags are only stored. The MapView here moves the camera on drags whatever the scroll
 * setting and draws no compass, toolbar, buttons or zoom controls, which the real settings switch
 * on and off.
 */
package com.google.android.gms.maps;

/** Stand-in for play-services-maps' UiSettings (a Play services handle): the settings, kept. */
public final class UiSettings {
    private boolean compass = true, indoorLevelPicker = true, mapToolbar = true, myLocationButton = true, rotate = true,
            scroll = true, scrollDuringRotateOrZoom = true, tilt = true, zoomControls, zoom = true;

    UiSettings() { }

    public void setAllGesturesEnabled(boolean enabled) { rotate = scroll = tilt = zoom = enabled; }
    public void setCompassEnabled(boolean enabled) { compass = enabled; }
    public void setIndoorLevelPickerEnabled(boolean enabled) { indoorLevelPicker = enabled; }
    public void setMapToolbarEnabled(boolean enabled) { mapToolbar = enabled; }
    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButton = enabled; }
    public void setRotateGesturesEnabled(boolean enabled) { rotate = enabled; }
    public void setScrollGesturesEnabled(boolean enabled) { scroll = enabled; }
    public void setScrollGesturesEnabledDuringRotateOrZoom(boolean enabled) { scrollDuringRotateOrZoom = enabled; }
    public void setTiltGesturesEnabled(boolean enabled) { tilt = enabled; }
    public void setZoomControlsEnabled(boolean enabled) { zoomControls = enabled; }
    public void setZoomGesturesEnabled(boolean enabled) { zoom = enabled; }
    public boolean isCompassEnabled() { return compass; }
    public boolean isIndoorLevelPickerEnabled() { return indoorLevelPicker; }
    public boolean isMapToolbarEnabled() { return mapToolbar; }
    public boolean isMyLocationButtonEnabled() { return myLocationButton; }
    public boolean isRotateGesturesEnabled() { return rotate; }
    public boolean isScrollGesturesEnabled() { return scroll; }
    public boolean isScrollGesturesEnabledDuringRotateOrZoom() { return scrollDuringRotateOrZoom; }
    public boolean isTiltGesturesEnabled() { return tilt; }
    public boolean isZoomControlsEnabled() { return zoomControls; }
    public boolean isZoomGesturesEnabled() { return zoom; }
}
