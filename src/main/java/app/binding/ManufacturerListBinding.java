/*
 * Binds the manufacturer list layout. The constructor finds the title, refresh layout, list and
 * error view on root by id, registers itself on root, then marks itself dirty. Its dirty state is
 * one long guarded by the binding's own monitor: T sets it to 1 and calls Y, O clears it, and R
 * reports whether it is non-zero. W returns false for every field change.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.R;

/**
 * Binding of the manufacturer list (manufacturer_list.xml): the delivery tab's title, list and error view.
 */
public final class ManufacturerListBinding extends ViewDataBinding {
    /**
     * Left empty by the blank static block, so no view is mapped to a slot by id.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;
    public final TextView title;
    public final SwipeRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    /** A com.app.tgtg.customview.GenericErrorView. */
    public final View errorView;

    static {
    }

    public ManufacturerListBinding(DataBindingComponent bindingComponent, View root) {
        // V is given a slot count of 1, so the array only has slot 0, the root layout.
        this(bindingComponent, root, ViewDataBinding.V(bindingComponent, root, 1, null, sViewsWithIds));
    }

    private ManufacturerListBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(0, root, bindingComponent);
        // -1 sets every bit until T narrows the flags to 1 at the end of the constructor.
        this.mDirtyFlags = -1L;
        // These views are found by id on root, not taken from the views array; findViewById
        // returns null for an id the layout lacks, and nothing here checks for that.
        this.title = root.findViewById(R.id.title);
        this.refreshLayout = root.findViewById(R.id.refreshLayout);
        this.recyclerView = root.findViewById(R.id.recyclerView);
        this.errorView = root.findViewById(R.id.errorView);
        ((ConstraintLayout) views[0]).setTag(null);
        // Storing the binding under root's dataBinding tag lets it be looked up again from the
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
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void T() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        Y();
    }

    @Override
    public boolean W(int localFieldId, int fieldId, Object object) {
        // No local field is observed, so no change can mark this binding dirty.
        return false;
    }
}
