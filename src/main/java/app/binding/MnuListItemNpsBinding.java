package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.app.tgtg.R;
import com.app.tgtg.customview.nps_rating_view.NpsRatingView;

/**
 * Implementation of NpsBinding for mnu_list_item_nps.xml, built by the app's DataBinderMapperImpl.
 */
public final class MnuListItemNpsBinding extends NpsBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.npsRatingView, 1);
    }

    public MnuListItemNpsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.V(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private MnuListItemNpsBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root, (NpsRatingView) views[1]);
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
