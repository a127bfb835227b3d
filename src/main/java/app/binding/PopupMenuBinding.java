package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.app.tgtg.R;

/**
 * Base binding of post_manufacturer_purchase_popup.
 */
public abstract class PopupMenuBinding extends ViewDataBinding {
    public final ImageView ivCloseIcon;
    public final ConstraintLayout root;

    public PopupMenuBinding(Object bindingComponent, View view, ImageView ivCloseIcon, ConstraintLayout root) {
        super(0, view, bindingComponent);
        this.ivCloseIcon = ivCloseIcon;
        this.root = root;
    }

    public static PopupMenuBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.post_manufacturer_purchase_popup, null, false);
    }
}
