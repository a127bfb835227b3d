/*
 * Immutable holder that pairs two ImageViews, taken from the constructor's left and right
 * arguments.
 */
package app.binding;

import android.widget.ImageView;

public final class ImageViewPair {
    public final ImageView leftImage;
    public final ImageView rightImage;

    public ImageViewPair(ImageView left, ImageView right) {
        leftImage = left;
        rightImage = right;
    }
}
