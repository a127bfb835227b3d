/*
 * Binds the title string into tvBulletText. setTitle stores the string, sets bit 0 of the flags
 * and calls H and Y. O takes and clears the flags under the lock, then writes mTitle to the view
 * if either bit is set. The constructor calls T, which sets bit 1, so the first pass writes the
 * title even if setTitle was never called; in that case setText receives null.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.R;

/**
 * Binding of bullet_text_view: a bullet and a text bound to the title variable.
 */
public final class BulletTextViewBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // bit 0: title set, bit 1: invalidate all
    public long mDirtyFlags;
    public String mTitle;
    public final TextView tvBulletText;

    static {
        sViewsWithIds.put(R.id.tvBulletText, 1);
    }

    public BulletTextViewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.V(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private BulletTextViewBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(0, root, bindingComponent);
        this.tvBulletText = (TextView) views[1];
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) views[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        T();
    }

    public static BulletTextViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.bullet_text_view, parent, attachToParent);
    }

    public void setTitle(String title) {
        this.mTitle = title;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        H(1);
        Y();
    }

    @Override
    public void O() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // For example, right after construction the flags are 2. setTitle("Fresh") makes them 3,
        // and 3 & 3 is nonzero, so the text becomes "Fresh". A second pass then sees 0 and skips.
        if ((dirtyFlags & 3L) != 0L) {
            tvBulletText.setText(mTitle);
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
            // This assigns rather than ORs, which drops a pending bit 0. That is harmless because
            // the mask of 3 in O writes the title for either bit.
            mDirtyFlags = 2L;
        }
        Y();
    }

    @Override
    public boolean W(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
