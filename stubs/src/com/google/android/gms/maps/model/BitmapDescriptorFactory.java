/*
 * File, asset, resource and hue arguments are ignored and give an empty descriptor that MapView
 * draws as a red dot, where the real factory loads that image or tints the pin.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.google.android.gms.dynamic.ObjectWrapper;

/**
 * Stand-in for play-services-maps' BitmapDescriptorFactory, which needs Play services to be
 * initialised: the descriptor wraps the bitmap itself (null for the default pin), which the
 * stand-in MapView shows as the marker.
 */
public final class BitmapDescriptorFactory {
    public static final float HUE_RED = 0.0f;
    public static final float HUE_ORANGE = 30.0f;
    public static final float HUE_YELLOW = 60.0f;
    public static final float HUE_GREEN = 120.0f;
    public static final float HUE_CYAN = 180.0f;
    public static final float HUE_AZURE = 210.0f;
    public static final float HUE_BLUE = 240.0f;
    public static final float HUE_VIOLET = 270.0f;
    public static final float HUE_MAGENTA = 300.0f;
    public static final float HUE_ROSE = 330.0f;

    private BitmapDescriptorFactory() { }

    public static BitmapDescriptor fromBitmap(Bitmap image) { return new BitmapDescriptor(ObjectWrapper.wrap(image)); }
    public static BitmapDescriptor fromPath(String absolutePath) { return fromBitmap(BitmapFactory.decodeFile(absolutePath)); }
    public static BitmapDescriptor fromFile(String fileName) { return fromBitmap(null); }
    public static BitmapDescriptor fromAsset(String assetName) { return fromBitmap(null); }
    public static BitmapDescriptor fromResource(int resourceId) { return fromBitmap(null); }
    public static BitmapDescriptor defaultMarker() { return fromBitmap(null); }
    public static BitmapDescriptor defaultMarker(float hue) { return fromBitmap(null); }
}
