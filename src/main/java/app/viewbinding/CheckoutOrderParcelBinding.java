package app.viewbinding;

import android.view.View;
import android.widget.LinearLayout;

/**
 * View binding of checkout_order_parcel_container, the manufacturer checkout dialog: its root, which
 * holds the fragment container the dialog fills.
 */
public final class CheckoutOrderParcelBinding {
    public final LinearLayout root;

    public CheckoutOrderParcelBinding(LinearLayout root) {
        this.root = root;
    }

    public static CheckoutOrderParcelBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new CheckoutOrderParcelBinding((LinearLayout) rootView);
    }
}
