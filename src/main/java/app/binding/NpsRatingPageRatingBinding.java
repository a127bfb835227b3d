package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.app.tgtg.R;

/**
 * Binding of nps_rating_page_rating, the 0 to 10 scale of the NPS page (included by nps_rating_page_base).
 */
public class NpsRatingPageRatingBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;
    public final TextView tvDescription;
    public final TextView buttonRate0;
    public final TextView buttonRate1;
    public final TextView buttonRate2;
    public final TextView buttonRate3;
    public final TextView buttonRate4;
    public final TextView buttonRate5;
    public final TextView buttonRate6;
    public final TextView buttonRate7;
    public final TextView buttonRate8;
    public final TextView buttonRate9;
    public final TextView buttonRate10;

    static {
        sViewsWithIds.put(R.id.tvDescription, 1);
        sViewsWithIds.put(R.id.buttonRate0, 2);
        sViewsWithIds.put(R.id.buttonRate1, 3);
        sViewsWithIds.put(R.id.buttonRate2, 4);
        sViewsWithIds.put(R.id.buttonRate3, 5);
        sViewsWithIds.put(R.id.buttonRate4, 6);
        sViewsWithIds.put(R.id.buttonRate5, 7);
        sViewsWithIds.put(R.id.buttonRate6, 8);
        sViewsWithIds.put(R.id.buttonRate7, 9);
        sViewsWithIds.put(R.id.buttonRate8, 10);
        sViewsWithIds.put(R.id.buttonRate9, 11);
        sViewsWithIds.put(R.id.buttonRate10, 12);
    }

    public NpsRatingPageRatingBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.V(bindingComponent, root, 13, null, sViewsWithIds));
    }

    private NpsRatingPageRatingBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(0, root, bindingComponent);
        this.tvDescription = (TextView) views[1];
        this.buttonRate0 = (TextView) views[2];
        this.buttonRate1 = (TextView) views[3];
        this.buttonRate2 = (TextView) views[4];
        this.buttonRate3 = (TextView) views[5];
        this.buttonRate4 = (TextView) views[6];
        this.buttonRate5 = (TextView) views[7];
        this.buttonRate6 = (TextView) views[8];
        this.buttonRate7 = (TextView) views[9];
        this.buttonRate8 = (TextView) views[10];
        this.buttonRate9 = (TextView) views[11];
        this.buttonRate10 = (TextView) views[12];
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
