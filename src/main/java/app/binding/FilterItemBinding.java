/*
 * Holds the five views of a filter chip: the root, the label, the start and end icons and a
 * container view, stored as given with no lookup.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** The views of browse_filter_item: a chip with a label between two icons. */
public final class FilterItemBinding {
    public final ConstraintLayout rootView;
    public final ImageView endIcon;
    public final View container;
    public final TextView label;
    public final ImageView startIcon;

    /**
     * startIcon and endIcon are both ImageViews, so their argument order is not checked by the
     * compiler.
     */
    public FilterItemBinding(ConstraintLayout rootView, ImageView endIcon, View container, TextView label, ImageView startIcon) {
        this.rootView = rootView;
        this.endIcon = endIcon;
        this.container = container;
        this.label = label;
        this.startIcon = startIcon;
    }
}
