/*
 * Concrete binding for the store banner. V supplies seven views; six go on to StoreBannerBinding,
 * and the ivBannerNext image is only cast. The constructor then clears the tag of the root field,
 * tags the root parameter with this binding and calls T. dirtyFlags, guarded by this, is the only
 * state it adds.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.R;

public final class StoreBannerBindingImpl extends StoreBannerBinding  {

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        // Slot numbers do not follow field order: ivStoreLogo2 is slot 1 and ivStoreLogo is slot
        // 2, which is why the constructor passes bindings[2] as storeLogo and bindings[1] as
        // storeLogo2.
        VIEW_IDS.put(R.id.ivStoreLogo2, 1);
        VIEW_IDS.put(R.id.ivStoreLogo, 2);
        VIEW_IDS.put(R.id.tvBannerTitle, 3);
        VIEW_IDS.put(R.id.tvBannerSubtext, 4);
        VIEW_IDS.put(R.id.voucherTitle, 5);
        VIEW_IDS.put(R.id.ivBannerNext, 6);
    }

    public StoreBannerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 7 is one past slot 6, ivBannerNext, the highest value in VIEW_IDS.
        this(bindingComponent, root, ViewDataBinding.V(bindingComponent, root, 7, null, VIEW_IDS));
    }

    private StoreBannerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ConstraintLayout) bindings[0], (ImageView) bindings[2],
                (ImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[4],
                (TextView) bindings[5]);
        // views without a field are only type-checked
        ImageView bannerNext = (ImageView) bindings[6];
        // this.root is StoreBannerBinding's field, the ConstraintLayout from bindings[0]; the root
        // parameter is tagged on the next line.
        this.root.setTag(null);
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
