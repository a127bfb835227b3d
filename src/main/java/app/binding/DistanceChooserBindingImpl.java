/*
 * Binds a distance chooser layout. V supplies the root ConstraintLayout, a RadioButton and a
 * TextView; the root is stored as content, and the binding registers itself on the root view and
 * marks itself dirty. dirtyFlags, guarded by this, is the only state: T sets it, R reports it and
 * O clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.R;

public final class DistanceChooserBindingImpl extends ContentBinding {
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    /**
     * Starts at -1, with all bits set, so R reports pending work even before the constructor's
     * call to T sets it to 1.
     */
    public long dirtyFlags = -1L;

    static {
        VIEW_IDS.put(R.id.distanceChooser, 1);
        VIEW_IDS.put(R.id.tvDistance, 2);
    }

    public DistanceChooserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 3 is one past the highest index in VIEW_IDS and matches the slots the private
        // constructor reads: 0 for the root, 1 for distanceChooser, 2 for tvDistance.
        this(bindingComponent, root, ViewDataBinding.V(bindingComponent, root, 3, null, VIEW_IDS));
    }

    private DistanceChooserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(root, (ConstraintLayout) bindings[0], bindingComponent);
        // views without a field are only type-checked
        RadioButton distanceChooser = (RadioButton) bindings[1];
        TextView distanceText = (TextView) bindings[2];
        ((ConstraintLayout) content).setTag(null);
        // Stores this binding in the root view's tag under R.id.dataBinding, so it can later be
        // found from the view itself.
        root.setTag(R.id.dataBinding, this);
        T();
    }

    @Override
    public final void O() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean R() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void T() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // Y is called only after the lock is released.
        Y();
    }

    @Override
    public final boolean W(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
