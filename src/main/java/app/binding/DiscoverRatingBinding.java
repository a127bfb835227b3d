package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.app.tgtg.R;

/**
 * Implementation of ModuleBinding for discover_rating.xml, built by the app's DataBinderMapperImpl.
 */
public final class DiscoverRatingBinding extends ModuleBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.contentLayout, 1);
        sViewsWithIds.put(R.id.closeBtn, 2);
        sViewsWithIds.put(R.id.titleText, 3);
        sViewsWithIds.put(R.id.storeNameText, 4);
        sViewsWithIds.put(R.id.collectedOnText, 5);
        sViewsWithIds.put(R.id.fadeOutGroup, 6);
        sViewsWithIds.put(R.id.questionText, 7);
        sViewsWithIds.put(R.id.starOne, 8);
        sViewsWithIds.put(R.id.starTwo, 9);
        sViewsWithIds.put(R.id.starThree, 10);
        sViewsWithIds.put(R.id.starFour, 11);
        sViewsWithIds.put(R.id.starFive, 12);
        sViewsWithIds.put(R.id.negativeFeedbackLayout, 13);
        sViewsWithIds.put(R.id.btnNegative, 14);
        sViewsWithIds.put(R.id.btnSubmit, 15);
        sViewsWithIds.put(R.id.wouldBuyAgainLayout, 16);
        sViewsWithIds.put(R.id.wouldBuyAgainYes, 17);
        sViewsWithIds.put(R.id.wouldBuyAgainNo, 18);
        sViewsWithIds.put(R.id.fadeInImage, 19);
        sViewsWithIds.put(R.id.fadeInGroup, 20);
    }

    public DiscoverRatingBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.V(bindingComponent, root, 21, null, sViewsWithIds));
    }

    private DiscoverRatingBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root, (ConstraintLayout) views[1], (ImageView) views[2], (TextView) views[3], (TextView) views[4], (TextView) views[5], (LinearLayout) views[6], (TextView) views[7], (ImageView) views[8], (ImageView) views[9], (ImageView) views[10], (ImageView) views[11], (ImageView) views[12], (LinearLayout) views[13], (Button) views[14], (Button) views[15], (LinearLayout) views[16], (TextView) views[17], (TextView) views[18], (ImageView) views[19], (LinearLayout) views[20]);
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
