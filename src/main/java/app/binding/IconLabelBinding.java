/*
 * Abstract base that stores one ImageView in progress and one TextView in headerLabel;
 * BadgeBinding fills them from its icon and label slots.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class IconLabelBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;
    public final TextView headerLabel;
    public final ImageView progress;

    public IconLabelBinding(Object obj, View view, ImageView imageView, TextView textView) {
        super(0, view, obj);
        this.progress = imageView;
        this.headerLabel = textView;
    }
}
