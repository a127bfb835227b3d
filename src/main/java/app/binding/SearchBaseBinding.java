package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class SearchBaseBinding extends ViewDataBinding {
    public static final int ZERO;
    /**
     * Holds the feedSearch layout argument, not the View root given to the super constructor.
     */
    public final ConstraintLayout root;

    static {
        ZERO = 0;
    }

    public SearchBaseBinding(Object dataBindingComponent, View root, ConstraintLayout feedSearch) {
        super(0, root, dataBindingComponent);
        this.root = feedSearch;
    }
}
