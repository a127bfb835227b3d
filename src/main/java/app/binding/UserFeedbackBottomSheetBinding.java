package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.app.tgtg.R;
import com.app.tgtg.customview.ActionEditText;
import com.app.tgtg.customview.UserFeedbackButton;

/**
 * Implementation of FeedbackFormBinding for user_feedback_bottom_sheet.xml, built by the app's DataBinderMapperImpl; the root is the coordinator layout.
 */
public final class UserFeedbackBottomSheetBinding extends FeedbackFormBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.confirmButton, 1);
        sViewsWithIds.put(R.id.actionsLayout, 2);
        sViewsWithIds.put(R.id.titleText, 3);
        sViewsWithIds.put(R.id.subtitleText, 4);
        sViewsWithIds.put(R.id.messageText, 5);
        sViewsWithIds.put(R.id.positiveButton, 6);
        sViewsWithIds.put(R.id.negativeButton, 7);
        sViewsWithIds.put(R.id.commentLayout, 8);
        sViewsWithIds.put(R.id.commentLabel, 9);
        sViewsWithIds.put(R.id.counterText, 10);
        sViewsWithIds.put(R.id.inputLayout, 11);
        sViewsWithIds.put(R.id.commentInput, 12);
        sViewsWithIds.put(R.id.errorText, 13);
        sViewsWithIds.put(R.id.skipButton, 14);
        sViewsWithIds.put(R.id.progressContainer, 15);
    }

    public UserFeedbackBottomSheetBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.V(bindingComponent, root, 16, null, sViewsWithIds));
    }

    private UserFeedbackBottomSheetBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root, (Button) views[1], (LinearLayout) views[2], (TextView) views[3], (TextView) views[4], (TextView) views[5], (UserFeedbackButton) views[6], (UserFeedbackButton) views[7], (LinearLayout) views[8], (TextView) views[9], (TextView) views[10], (LinearLayout) views[11], (ActionEditText) views[12], (TextView) views[13], (UserFeedbackButton) views[14], (FrameLayout) views[15], (CoordinatorLayout) views[0]);
        this.mDirtyFlags = -1L;
        ((CoordinatorLayout) views[0]).setTag(null);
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
