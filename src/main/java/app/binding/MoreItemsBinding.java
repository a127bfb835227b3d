package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Declares no view fields; only the root and component reach ViewDataBinding.
 */
public abstract class MoreItemsBinding extends ViewDataBinding {
    public static final int LAYOUT_VERSION = 0;

    public MoreItemsBinding(Object _bindingComponent, View _root) {
        super(0, _root, _bindingComponent);
    }
}
