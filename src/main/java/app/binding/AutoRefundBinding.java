/*
 * Builds the auto-refund screen's binding by inflating auto_refund_view and resolving its two
 * buttons by id. inflate hands the new view to bind. bind looks up btnNegative first and
 * btnPositive second, and throws a NullPointerException naming the first id it cannot find. Only
 * after both are found does it cast the root to ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.tgtg.R;

/**
 * View binding of auto_refund_view, the screen that offers an automatic refund.
 */
public final class AutoRefundBinding {
    public final ConstraintLayout root;
    public final Button btnNegative;
    public final Button btnPositive;

    public AutoRefundBinding(ConstraintLayout root, Button btnNegative, Button btnPositive) {
        this.root = root;
        this.btnNegative = btnNegative;
        this.btnPositive = btnPositive;
    }

    public static AutoRefundBinding inflate(LayoutInflater inflater) {
        // With a null parent, the inflated root is not attached anywhere and its XML layout params
        // are not applied, so the caller has to add it to a container.
        return bind(inflater.inflate(R.layout.auto_refund_view, null, false));
    }

    /** Looks the views up in rootView; the first one missing is named in the exception. */
    public static AutoRefundBinding bind(View rootView) {
        Button btnNegative = (Button) ViewBindings.findChildViewById(rootView, R.id.btnNegative);
        if (btnNegative == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.btnNegative)));
        }
        Button btnPositive = (Button) ViewBindings.findChildViewById(rootView, R.id.btnPositive);
        if (btnPositive == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.btnPositive)));
        }
        ConstraintLayout root = (ConstraintLayout) rootView;
        return new AutoRefundBinding(root, btnNegative, btnPositive);
    }
}
