/*
 * Concrete binding for the search card. The public constructor maps two slots through V with
 * mViewsWithIds. The private constructor passes slot 0 to the base as root, clears its plain tag,
 * stores this binding on the root view under R.id.dataBinding and calls T. mDirtyFlags is locked
 * on this object: T sets it, O clears it, R reads it and W never changes it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.R;
import com.app.tgtg.customview.SearchAndFilterView;

public final class SearchBinding extends SearchBaseBinding {
    public static final SparseIntArray mViewsWithIds;
    public long mDirtyFlags;

    static {
        mViewsWithIds = new SparseIntArray();
        // The searchView id takes slot 1, which the constructor reads as a SearchAndFilterView;
        // the count 2 passed to V is one past it.
        SearchBinding.mViewsWithIds.put(R.id.searchView, 1);
    }

    public SearchBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.V(bindingComponent, root, 2, null, SearchBinding.mViewsWithIds));
    }

    // Receives the views mapped once by the public constructor.
    private SearchBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root, ((ConstraintLayout) views[0]));
        this.mDirtyFlags = -1L;
        SearchAndFilterView searchAndFilterView = (SearchAndFilterView) views[1];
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
