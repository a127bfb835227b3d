/*
 * Concrete binding for the how-it-works layout. The public constructor maps four slots through V
 * with mViewsWithIds. The private constructor passes slots 1, 2 and 0 to HowItWorksBaseBinding,
 * clears the plain tag on cardView, stores this binding on the root view under R.id.dataBinding
 * and calls T. mDirtyFlags is locked on this object and is its only state; W returns false for
 * every input and never changes it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.R;

public final class HowItWorksBinding extends HowItWorksBaseBinding {
    public static final SparseIntArray mViewsWithIds;
    public long mDirtyFlags;

    static {
        mViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 take closeBtn, howDoesItWorkTitle and appIcon. Slot 1 is cast to ImageView
        // and slot 2 to TextView, so each view's type must match its cast or the constructor
        // throws ClassCastException.
        HowItWorksBinding.mViewsWithIds.put(R.id.closeBtn, 1);
        HowItWorksBinding.mViewsWithIds.put(R.id.howDoesItWorkTitle, 2);
        HowItWorksBinding.mViewsWithIds.put(R.id.appIcon, 3);
    }

    public HowItWorksBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.V(bindingComponent, root, 4, null, HowItWorksBinding.mViewsWithIds));
    }

    // Receives the views mapped once by the public constructor.
    private HowItWorksBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] views) {
        super(root, ((ImageView) views[1]), ((TextView) views[2]), ((ConstraintLayout) views[0]), bindingComponent);
        this.mDirtyFlags = -1L;
        ImageView appIcon = (ImageView) views[3];
        super.cardView.setTag(null);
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
