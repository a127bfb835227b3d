/*
 * Concrete binding for the item list layout. V supplies four views, and the private constructor
 * routes slots 1 to 3 to titleText, browseButton and itemList. It then clears the root's tag,
 * registers itself on the root view and marks itself dirty through T. dirtyFlags, guarded by this,
 * is the only state beyond the views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tgtg.R;

public final class ItemListBindingImpl extends ItemListBinding  {

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        // Each key must be the id the layout itself uses.
        VIEW_IDS.put(R.id.title, 1);
        VIEW_IDS.put(com.app.tgtg.R.id.btnBrowseBucket, 2);
        VIEW_IDS.put(com.app.tgtg.R.id.itemList, 3);
    }

    public ItemListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 4 is one more than the highest value in VIEW_IDS, leaving slot 0 for the root
        // ConstraintLayout.
        this(bindingComponent, root, ViewDataBinding.V(bindingComponent, root, 4, null, VIEW_IDS));
    }

    private ItemListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map through VIEW_IDS, not argument order: bindings[2] is btnBrowseBucket for
        // browseButton, bindings[3] is itemList and bindings[1] is title for titleText.
        super(bindingComponent, root, (TextView) bindings[2], (RecyclerView) bindings[3], (TextView) bindings[1]);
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
        // No field change is handled here; the result is false for every id.
        return false;
    }

}
