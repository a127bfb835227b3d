package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import com.app.tgtg.R;

/**
 * Base for bindings whose root is a ConstraintLayout with a frame, an icon and two texts.
 * Subclasses supply each view from their mapped array.
 */
public abstract class ConstraintFrameBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;
    public final ImageView icon;
    public final FrameLayout container;
    public final ConstraintLayout root;
    public final TextView subtitle;
    public final TextView title;

    /**
     * The argument order is root, container, icon, title, subtitle. A subclass must pass its views
     * in this order, not in field order.
     */
    public ConstraintFrameBinding(Object obj, View view, ConstraintLayout root, FrameLayout container, ImageView icon, TextView title, TextView subtitle) {
        super(0, view, obj);
        this.root = root;
        this.container = container;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }

    public static ConstraintFrameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.discover_location_view_no_bg, parent, attachToParent);
    }
}
