/*
 * Concrete binding for a sign layout with an image plus title and description texts. The image in
 * slot 1 becomes ContentBinding's content, and the two texts are cast and dropped. Construction
 * ends with T, so a new binding starts with dirtyFlags at 1, and R returns true until O clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.R;

public final class SignBindingImpl extends ContentBinding  {

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        VIEW_IDS.put(R.id.sign, 1);
        VIEW_IDS.put(R.id.title, 2);
        VIEW_IDS.put(R.id.description, 3);
    }

    public SignBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.V(bindingComponent, root, 4, null, VIEW_IDS));
    }

    private SignBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Uses ContentBinding's ImageView constructor, so content holds the sign image rather than
        // the root layout.
        super(bindingComponent, root, (ImageView) bindings[1]);
        // views without a field are only type-checked
        TextView description = (TextView) bindings[3];
        TextView title = (TextView) bindings[2];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding in the root view's tag under R.id.dataBinding.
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
