/*
 * Concrete binding for a store card. V supplies twenty views; seventeen go to ListItemViewBinding,
 * while the CardView and the info LinearLayout are only cast. Beyond the views, the only state is
 * dirtyFlags, guarded by this. The constructor ends with T, which sets it to 1 and calls Y; R
 * reports whether it is nonzero, and O clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.R;
import com.app.tgtg.customview.FavoriteIconView;

public final class StoreCardBindingImpl extends ListItemViewBinding {

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        VIEW_IDS.put(R.id.cvStore, 1);
        VIEW_IDS.put(R.id.ivStoreCoverImage, 2);
        // gradient is cast to LinearLayout, and distanceSeparator and space only to View, in the
        // constructor below, so the layout's types must fit those casts.
        VIEW_IDS.put(R.id.gradient, 3);
        VIEW_IDS.put(R.id.ivStoreLogo, 4);
        VIEW_IDS.put(R.id.stockLayout, 5);
        VIEW_IDS.put(R.id.tvStockText, 6);
        VIEW_IDS.put(R.id.tvNew, 7);
        VIEW_IDS.put(R.id.favIcon, 8);
        VIEW_IDS.put(R.id.storeName, 9);
        VIEW_IDS.put(R.id.infoLayout, 10);
        VIEW_IDS.put(R.id.itemName, 11);
        VIEW_IDS.put(R.id.tvPickupTimes, 12);
        VIEW_IDS.put(R.id.ratingIcon, 13);
        VIEW_IDS.put(R.id.itemRating, 14);
        VIEW_IDS.put(R.id.distanceSeparator, 15);
        VIEW_IDS.put(R.id.space, 16);
        VIEW_IDS.put(R.id.distance, 17);
        VIEW_IDS.put(R.id.tvOldPrice, 18);
        VIEW_IDS.put(R.id.tvPrice, 19);
    }

    public StoreCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 20 is one past the highest slot, 19 for tvPrice, with slot 0 for the root.
        this(bindingComponent, root, ViewDataBinding.V(bindingComponent, root, 20, null, VIEW_IDS));
    }

    private StoreCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order: distance in slot 17
        // comes first and tvStockText in slot 6 comes last, so any change to VIEW_IDS must be
        // mirrored in these indexes.
        super(bindingComponent, root, (TextView) bindings[17], (View) bindings[15],
                (FavoriteIconView) bindings[8], (LinearLayout) bindings[3], (TextView) bindings[11],
                (TextView) bindings[14], (ImageView) bindings[2], (ImageView) bindings[4],
                (ImageView) bindings[13], (View) bindings[16], (LinearLayout) bindings[5],
                (TextView) bindings[9], (TextView) bindings[7], (TextView) bindings[18],
                (TextView) bindings[12], (TextView) bindings[19], (TextView) bindings[6]);
        // views without a field are only type-checked
        CardView storeCard = (CardView) bindings[1];
        LinearLayout infoLayout = (LinearLayout) bindings[10];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding in the root view's tag under R.id.dataBinding.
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
        // No field change is handled; the result is false for every id.
        return false;
    }

}
