package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * Stand-in for play-services-maps' CameraUpdate (a handle on Play services' camera code, absent
 * here): where the camera goes, worked out from the map's current camera and size when applied.
 */
public final class CameraUpdate {
    static final int REASON_DEVELOPER = GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION;

    interface Target { CameraPosition from(GoogleMap map); }

    private final Target target;

    CameraUpdate(Target target) { this.target = target; }

    CameraPosition apply(GoogleMap map) { return target.from(map); }
}
