package app.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.app.tgtg.R;

/**
 * Binding of the discover row of almost sold-out offers.
 */
public class DiscoverAlmostSoldOutViewBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;
    public final TextView bucketTitle;
    public final TextView bucketSubtitle;
    public final ProgressBar progressBar;

    static {
        sViewsWithIds.put(R.id.bucketTitle, 1);
        sViewsWithIds.put(R.id.bucketSubtitle, 2);
        sViewsWithIds.put(R.id.progressBar, 3);
    }

    public DiscoverAlmostSoldOutViewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.V(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private DiscoverAlmostSoldOutViewBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(0, root, bindingComponent);
        this.bucketTitle = (TextView) views[1];
        this.bucketSubtitle = (TextView) views[2];
        this.progressBar = (ProgressBar) views[3];
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) views[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        T();
    }

    public static DiscoverAlmostSoldOutViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.discover_almost_sold_out_view, parent, attachToParent);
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
