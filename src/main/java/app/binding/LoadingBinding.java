/*
 * Concrete binding for a loading layout, built in a different order from the others here. It calls
 * the LoadingBaseBinding constructor with only the component and root, and maps the two view slots
 * through V afterwards. It then clears the plain tag on slot 0's ConstraintLayout, stores this
 * binding on the root under R.id.dataBinding and calls T.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.R;

public final class LoadingBinding extends LoadingBaseBinding {
    public static final SparseIntArray mViewsWithIds;
    public long mDirtyFlags;

    static {
        mViewsWithIds = new SparseIntArray();
        // The progressBar id takes slot 1, so the count 2 passed to V is one past the highest
        // slot.
        LoadingBinding.mViewsWithIds.put(R.id.progressBar, 1);
    }

    public LoadingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        this.mDirtyFlags = -1L;
        Object[] views = ViewDataBinding.V(bindingComponent, root, 2, null, LoadingBinding.mViewsWithIds);
        ProgressBar progressBar = (ProgressBar) views[1];
        ((ConstraintLayout) views[0]).setTag(null);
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
