/*
 * Concrete binding for a layout whose only mapped view is its ConstraintLayout root. V gets a
 * count of 1 and no id map, and slot 0 has its plain tag cleared. The binding is stored on the
 * root under R.id.dataBinding before T runs.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.R;

public final class SimpleLayoutBinding extends ContainerBaseBinding {
    public long mDirtyFlags;

    public SimpleLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        super(root, bindingComponent);
        // The -1 stored here is replaced by 1 when T runs at the end of the constructor.
        this.mDirtyFlags = -1L;
        Object[] views = ViewDataBinding.V(bindingComponent, root, 1, null, null);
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
