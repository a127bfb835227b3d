/*
 * Concrete binding for the favorites layout that also drives the binding of an included
 * empty-state layout. The public constructor maps seven view slots, with the include described in
 * sIncludes and the rest in sViewsWithIds. The private constructor wires the slots into the base,
 * links the include back to this binding and calls T. Dirty state is kept in two bit values of
 * mDirtyFlags, and O, R and T each also call into the included binding after handling their own
 * flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.tgtg.R;
import com.app.tgtg.customview.GenericErrorView;

public final class FavoritesBinding extends FavoritesBaseBinding {
    public static final ViewDataBinding.d_2 sIncludes = new ViewDataBinding.d_2(7);
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        // Slot 1, the contentFrame view, records one include in the parallel arrays a, b and c:
        // its layout name, target slot 2 and its layout resource. Slot 2 is the one the private
        // constructor casts to EmptyStateBinding.
        FavoritesBinding.sIncludes.a[1] = new String[]{"favorite_list_empty_state"};
        FavoritesBinding.sIncludes.b[1] = new int[]{2};
        FavoritesBinding.sIncludes.c[1] = new int[]{R.layout.favorite_list_empty_state};
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 6 hold the listed ids and slots 0 and 1 are rootContainer and contentFrame,
        // so the count 7 passed to V is one past the highest slot.
        FavoritesBinding.sViewsWithIds.put(R.id.tvTitle, 3);
        FavoritesBinding.sViewsWithIds.put(R.id.swipeRefreshLayout, 4);
        FavoritesBinding.sViewsWithIds.put(R.id.favorites_rv, 5);
        FavoritesBinding.sViewsWithIds.put(R.id.errorView, 6);
    }

    public FavoritesBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.V(bindingComponent, root, 7, FavoritesBinding.sIncludes, FavoritesBinding.sViewsWithIds));
    }

    // Receives the views mapped once by the public constructor.
    private FavoritesBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root, ((EmptyStateBinding) views[2]), ((GenericErrorView) views[6]), ((LinearLayout) views[0]), ((RecyclerView) views[5]), ((SwipeRefreshLayout) views[4]), ((FrameLayout) views[1]), ((TextView) views[3]));
        this.mDirtyFlags = -1L;
        ViewDataBinding includedBinding = super.emptyState;
        // The included binding's B is set to this binding only when slot 2 held a binding.
        if(includedBinding != null) {
            includedBinding.B = this;
        }
        super.rootContainer.setTag(null);
        super.contentFrame.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.T();
    }

    @Override  // androidx.databinding.ViewDataBinding
    public void O() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
        super.emptyState.P();
    }

    @Override  // androidx.databinding.ViewDataBinding
    public boolean R() {
        synchronized(this) {
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return super.emptyState.R();
    }

    @Override  // androidx.databinding.ViewDataBinding
    public void T() {
        synchronized(this) {
            // Uses bit value 2, which stays apart from the value 1 that W sets. For example, T
            // followed by W(0, 0, x) leaves mDirtyFlags at 3, and O then resets it to 0.
            this.mDirtyFlags = 2L;
        }
        super.emptyState.T();
        this.Y();
    }

    // Only the included empty-state binding (local field 0) is observed.
    @Override  // androidx.databinding.ViewDataBinding
    public boolean W(int localFieldId, int fieldId, Object object) {
        boolean changed = false;
        if(localFieldId != 0) {
            return false;
        }
        EmptyStateBinding emptyStateBinding = (EmptyStateBinding) object;
        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }
}
