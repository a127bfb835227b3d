/*
 * Concrete binding for the first manufacturer introduction page, holding one long of dirty flags
 * and no numbered child slots. The public constructor passes the one-slot array from V to the
 * private one, which untags the ConstraintLayout in slot 0, tags the root with this binding and
 * calls T. O, R and T work on the flags under the instance lock, and W always returns false.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.R;

/**
 * Implementation of ManufacturerAbout1Binding for manufacturer_about1.xml, built by the app's DataBinderMapperImpl.
 */
public final class ManufacturerAbout1BindingImpl extends ManufacturerAbout1Binding {
    /**
     * Empty, so V's array holds only the ConstraintLayout in slot 0.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
    }

    public ManufacturerAbout1BindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.V(bindingComponent, root, 1, null, sViewsWithIds));
    }

    private ManufacturerAbout1BindingImpl(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root);
        // -1 has every bit set, and T then narrows the value to 1.
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) views[0]).setTag(null);
        // R.id.dataBinding is the tag the data-binding library reads to find the binding of a
        // view.
        root.setTag(R.id.dataBinding, this);
        T();
    }

    @Override
    public void O() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean R() {
        synchronized (this) {
            // Non-zero means dirty: true after T, false after O.
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void T() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Called once the lock has been released.
        Y();
    }

    @Override
    public boolean W(int localFieldId, int fieldId, Object object) {
        // Returns false for all arguments.
        return false;
    }
}
