package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import com.app.tgtg.R;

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

    public static SearchBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.search_and_filter_card, parent, attachToParent);
    }
}
