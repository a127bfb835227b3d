/*
 * Abstract data binding base for a layout with a ConstraintLayout root that holds one
 * DiscoverLocationView. It keeps both views as final fields, which the subclass fills from its
 * mapped view array.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.customview.DiscoverLocationView;

public abstract class DiscoverLocationBaseBinding extends ViewDataBinding {
    public static final int ZERO;
    public final ConstraintLayout root;
    public final DiscoverLocationView discoverLocationView;

    static {
        ZERO = 0;
    }

    public DiscoverLocationBaseBinding(Object dataBindingComponent, View root, ConstraintLayout rootLayout,
            DiscoverLocationView discoverLocationView) {
        super(0, root, dataBindingComponent);
        this.root = rootLayout;
        this.discoverLocationView = discoverLocationView;
    }
}
