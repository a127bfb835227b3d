package app.binding;

import android.view.View;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import com.app.tgtg.R;

/**
 * Declares no view fields; only the root and component reach ViewDataBinding.
 */
public abstract class MoreItemsBinding extends ViewDataBinding {
    public static final int LAYOUT_VERSION = 0;

    public MoreItemsBinding(Object _bindingComponent, View _root) {
        super(0, _root, _bindingComponent);
    }

    public static MoreItemsBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.mnu_list_item_sold_out_title, null, false);
    }
}
