/*
 * Fills DiscoverLocationViewBinding's fields from the array V returns. sViewsWithIds places the
 * picker, icon, subtitle and distance text at slots 1 to 4, with slot 0 the root ConstraintLayout.
 * After the super call stores those views, the root's tag is cleared, the binding is stored on the
 * root under R.id.dataBinding, and T marks it pending. No variables are bound, so O only clears
 * the flag and W accepts no change.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.R;

/**
 * Implementation of DiscoverLocationViewBinding for discover_location_view.xml, built by the app's DataBinderMapperImpl.
 */
public final class DiscoverLocationViewBindingImpl extends DiscoverLocationViewBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.discoverLocationPicker, 1);
        sViewsWithIds.put(R.id.locationIcon, 2);
        sViewsWithIds.put(R.id.subtitle, 3);
        sViewsWithIds.put(R.id.distanceText, 4);
    }

    public DiscoverLocationViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five entries cover slots 0 to 4, which the private constructor reads.
        this(bindingComponent, root, ViewDataBinding.V(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private DiscoverLocationViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root, (FrameLayout) views[1], (ImageView) views[2], (TextView) views[3], (TextView) views[4]);
        // The value with all bits set lasts only until T overwrites it with 1 at the end of this
        // constructor.
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) views[0]).setTag(null);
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
        return false;
    }
}
