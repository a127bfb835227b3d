/*
 * Point that also carries display density; it is equal only to another ScreenSize with the same x,
 * y and density.
 */
package app.risk;

import android.graphics.Point;

public final class ScreenSize extends Point {
    public final int densityDpi;

    public ScreenSize(int densityDpi) {
        this.densityDpi = densityDpi;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // The exact class check makes a plain Point with matching coordinates unequal.
        if (o == null || o.getClass() != ScreenSize.class) {
            return false;
        }
        ScreenSize point = (ScreenSize) o;
        return equals(point.x, point.y) && this.densityDpi == point.densityDpi;
    }

    @Override
    public final int hashCode() {
        return (super.hashCode() * 3) + this.densityDpi;
    }
}
