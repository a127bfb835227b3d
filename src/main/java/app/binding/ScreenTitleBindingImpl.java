/*
 * Concrete binding for a screen title layout whose parent class keeps no view fields. V supplies
 * the root ConstraintLayout and one TextView title, which is only cast. The constructor clears the
 * root's tag, registers the binding on the root view and calls T, which sets dirtyFlags to 1 under
 * the lock and then calls Y.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.R;

public final class ScreenTitleBindingImpl extends ViewOnlyBaseBinding  {

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        VIEW_IDS.put(R.id.title, 1);
    }

    public ScreenTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 2 slots: 0 for the root and 1 for title, as mapped in VIEW_IDS.
        this(bindingComponent, root, ViewDataBinding.V(bindingComponent, root, 2, null, VIEW_IDS));
    }

    private ScreenTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        // views without a field are only type-checked
        TextView title = (TextView) bindings[1];
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(com.app.tgtg.R.id.dataBinding, this);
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
            // True from construction, because T leaves the value at 1, until O resets it to 0.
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
