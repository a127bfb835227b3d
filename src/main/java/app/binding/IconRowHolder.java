/*
 * Plain holder that pairs a LinearLayout container with an ImageView icon; both are stored as
 * passed and never change.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Holds a LinearLayout container and an ImageView icon.
 */
public final class IconRowHolder {
    public final LinearLayout container;
    public final ImageView iconImage;

    public IconRowHolder(
        LinearLayout container,
        ImageView iconImage
    ) {
        this.container = container;
        this.iconImage = iconImage;
    }
}
