/*
 * Concrete binding for the discover-location layout. The public constructor maps the root's views
 * through V with mViewsWithIds and passes the array to the private constructor, which hands slots
 * 0 and 1 to the base, attaches this binding to the root view and calls T. mDirtyFlags is the only
 * state and is locked on this object: T sets it, O clears it and R reports it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.R;
import com.app.tgtg.customview.DiscoverLocationView;

public final class DiscoverLocationBinding extends DiscoverLocationBaseBinding {
    public static final SparseIntArray mViewsWithIds;
    public long mDirtyFlags;

    static {
        mViewsWithIds = new SparseIntArray();
        // R.id.locationView goes to slot 1, which the private constructor casts to
        // DiscoverLocationView; the count 2 passed to V is one past this highest slot.
        DiscoverLocationBinding.mViewsWithIds.put(R.id.locationView, 1);
    }

    public DiscoverLocationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.V(bindingComponent, root, 2, null, DiscoverLocationBinding.mViewsWithIds));
    }

    // Receives the views mapped once by the public constructor.
    private DiscoverLocationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root, ((ConstraintLayout) views[0]), ((DiscoverLocationView) views[1]));
        this.mDirtyFlags = -1L;
        super.root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.T();
    }

    @Override  // androidx.databinding.ViewDataBinding
    public void O() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override  // androidx.databinding.ViewDataBinding
    public boolean R() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override  // androidx.databinding.ViewDataBinding
    public void T() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }
        this.Y();
    }

    @Override  // androidx.databinding.ViewDataBinding
    public boolean W(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
