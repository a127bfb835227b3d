/*
 * Binds a layout to IconLabelBinding's two fields. The static logOut map gives each view id a slot
 * in the array returned by ViewDataBinding.V, and the private constructor hands views[1] and
 * views[2] to the superclass. It then clears the plain tag of views[0] (cast to LinearLayout),
 * stores this binding on the view under R.id.dataBinding and runs T(). The long backButton is a
 * flag guarded by the instance lock: T() sets it to 1, O() to 0, and R() reports whether it is
 * nonzero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.R;

public final class BadgeBinding extends IconLabelBinding {
    public static final SparseIntArray logOut = new SparseIntArray();
    public long backButton;

    // view id -> index in the mapped views array
    static {
        // Each id must match the id actually used in the layout.
        logOut.put(R.id.icon, 1);
        logOut.put(com.app.tgtg.R.id.label, 2);
    }

    public BadgeBinding(DataBindingComponent component, View view) {
        // The 3 is one more than the highest index in logOut, since the private constructor reads
        // views[0] through views[2].
        this(component, view, ViewDataBinding.V(component, view, 3, null, logOut));
    }

    private BadgeBinding(DataBindingComponent component, View view, Object[] views) {
        super(component, view, (ImageView) views[1], (TextView) views[2]);
        this.backButton = -1;
        ((LinearLayout) views[0]).setTag(null);
        view.setTag(com.app.tgtg.R.id.dataBinding, this);
        T();
    }

    @Override
    public final void O() {
        synchronized (this) {
            this.backButton = 0L;
        }
    }

    @Override
    public final boolean R() {
        synchronized (this) {
            return this.backButton != 0;
        }
    }

    @Override
    public final void T() {
        synchronized (this) {
            this.backButton = 1L;
        }
        Y();
    }

    @Override
    public final boolean W(int i, int i2, Object obj) {
        return false;
    }
}
