/*
 * Concrete binding for the sold-out title item. V supplies the root ConstraintLayout and one
 * TextView, which is cast to check its type but not stored, because the parent class has no
 * fields. After clearing the root's tag and tagging the root view with this binding, the
 * constructor calls T to set dirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.R;

public final class MoreItemsBindingImpl extends MoreItemsBinding  {

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    /**
     * -1 means every flag is set; O resets it to 0, and R reports true for any nonzero value.
     */
    public long dirtyFlags = -1L;

    static {
        VIEW_IDS.put(R.id.moreItemsTv, 1);
    }

    public MoreItemsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 2 slots: 0 for the root and 1 for moreItemsTv, as mapped in VIEW_IDS.
        this(bindingComponent, root, ViewDataBinding.V(bindingComponent, root, 2, null, VIEW_IDS));
    }

    private MoreItemsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        // views without a field are only type-checked
        TextView moreItemsText = (TextView) bindings[1];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding in the root view's tag under R.id.dataBinding, so it can later be
        // found from the view.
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
        Y();
    }

    @Override
    public final boolean W(int localFieldId, int fieldId, Object object) {
        return false;
    }

}
