/*
 * Holds the views of a store banner: a ConstraintLayout root, two store logos, and title, subtext
 * and voucher title texts. The constructor passes the outer root and binding component to
 * ViewDataBinding and stores the views as given.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class StoreBannerBinding extends ViewDataBinding {
    public static final int LAYOUT_VERSION = 0;
    /**
     * Separate from the _root passed to ViewDataBinding; StoreBannerBindingImpl fills it from slot
     * 0.
     */
    public final ConstraintLayout root;
    public final ImageView storeLogo;
    public final ImageView storeLogo2;
    public final TextView titleText;
    public final TextView subtextText;
    public final TextView voucherTitleText;

    public StoreBannerBinding(Object _bindingComponent, View _root, ConstraintLayout root,
                                 ImageView storeLogo, ImageView storeLogo2, TextView titleText,
                                 TextView subtextText, TextView voucherTitleText) {
        super(0, _root, _bindingComponent);
        this.root = root;
        this.storeLogo = storeLogo;
        this.storeLogo2 = storeLogo2;
        this.titleText = titleText;
        this.subtextText = subtextText;
        this.voucherTitleText = voucherTitleText;
    }
}
