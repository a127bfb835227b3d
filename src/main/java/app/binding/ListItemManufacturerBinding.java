/*
 * Concrete binding for the manufacturer card. The static map numbers eleven child ids 1 to 11, and
 * the public constructor passes the twelve-slot array from V to the private one. That constructor
 * casts each slot to its view type in the order CardItemBinding2's constructor takes them, clears
 * the ConstraintLayout's tag, records itself on the root and calls T. The flag methods guard
 * mDirtyFlags with the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.R;

/**
 * Binding of the manufacturer item card (list_item_manufacturer.xml).
 */
public final class ListItemManufacturerBinding extends CardItemBinding2 {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        // Each number here is the index cast in the private constructor, so a new id needs its own
        // slot, a larger count in the public constructor and a matching argument.
        sViewsWithIds.put(R.id.cardView, 1);
        sViewsWithIds.put(R.id.iconView, 2);
        sViewsWithIds.put(R.id.labelView, 3);
        sViewsWithIds.put(R.id.subtitleView, 4);
        sViewsWithIds.put(R.id.rowLayout, 5);
        sViewsWithIds.put(R.id.hintView, 6);
        sViewsWithIds.put(R.id.badgeView, 7);
        sViewsWithIds.put(R.id.footerLayout, 8);
        sViewsWithIds.put(R.id.valueView, 9);
        sViewsWithIds.put(R.id.detailView, 10);
        sViewsWithIds.put(R.id.extraView, 11);
    }

    public ListItemManufacturerBinding(DataBindingComponent bindingComponent, View root) {
        // 12 is the eleven mapped slots plus slot 0 for the ConstraintLayout.
        this(bindingComponent, root, ViewDataBinding.V(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private ListItemManufacturerBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        // Slots 1 to 11 are passed in map order; a view whose class doesn't match its cast, for
        // example a non-ImageView at slot 7, throws ClassCastException here.
        super(bindingComponent, root, (CardView) views[1], (ImageView) views[2], (TextView) views[3], (TextView) views[4], (LinearLayout) views[5], (TextView) views[6], (ImageView) views[7], (LinearLayout) views[8], (TextView) views[9], (TextView) views[10], (TextView) views[11]);
        // Starts at -1, all bits set, and T then sets it to 1.
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) views[0]).setTag(null);
        // Stores this binding under R.id.dataBinding on the root, where the data-binding library
        // looks up a view's binding.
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
            // Returns true after T (value 1) and false after O (value 0).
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
        // Returns false for every argument combination.
        return false;
    }
}
