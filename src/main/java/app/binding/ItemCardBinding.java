/*
 * Concrete data binding for an item card showing a cover image, logo, stock, store and item names,
 * pickup times, rating, distance and prices. The public constructor gathers twenty-one views into
 * an array, and the private one hands them to CardItemBinding in that class's parameter order. The
 * dirty-flag overrides only track a pending rebind, and W reports no change for any observed
 * value.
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
import com.app.tgtg.customview.FavoriteIconView;

public final class ItemCardBinding extends CardItemBinding {

    /**
     * Slots 1 to 20 of the view array, keyed by view id. Slot 0 holds the root ConstraintLayout
     * and has no entry.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    public long dirtyFlags;

    static {
        viewIdMap.put(R.id.titleTextView, 1);
        viewIdMap.put(R.id.itemCardView, 2);
        viewIdMap.put(R.id.ivStoreCoverImage, 3);
        viewIdMap.put(R.id.gradient, 4);
        viewIdMap.put(R.id.ivStoreLogo, 5);
        viewIdMap.put(R.id.stockLayout, 6);
        viewIdMap.put(R.id.tvStockText, 7);
        viewIdMap.put(R.id.tvNew, 8);
        viewIdMap.put(R.id.favIcon, 9);
        viewIdMap.put(R.id.storeName, 10);
        viewIdMap.put(R.id.infoLayout, 11);
        viewIdMap.put(R.id.itemName, 12);
        viewIdMap.put(R.id.tvPickupTimes, 13);
        viewIdMap.put(R.id.ratingIcon, 14);
        viewIdMap.put(R.id.itemRating, 15);
        viewIdMap.put(R.id.distanceSeparator, 16);
        viewIdMap.put(R.id.space, 17);
        viewIdMap.put(R.id.distance, 18);
        viewIdMap.put(R.id.tvOldPrice, 19);
        viewIdMap.put(R.id.tvPrice, 20);
    }

    public ItemCardBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.V(component, view, 21, null, viewIdMap));
    }

    private ItemCardBinding(DataBindingComponent component, View view, Object[] objs) {
        // Arguments follow CardItemBinding's parameter order, not slot order. Distance in slot 18
        // comes first, tvPrice in slot 20 is second to last, and the root in slot 0 is not passed.
        super(component, view, (TextView) objs[18], (View) objs[16], (FavoriteIconView) objs[9], (LinearLayout) objs[4], (CardView) objs[2], (TextView) objs[12], (TextView) objs[15], (ImageView) objs[3], (ImageView) objs[5], (ImageView) objs[14], (View) objs[17], (LinearLayout) objs[6], (TextView) objs[10], (TextView) objs[1], (TextView) objs[8], (TextView) objs[19], (TextView) objs[13], (TextView) objs[20], (TextView) objs[7]);
        this.dirtyFlags = -1L;
        ((ConstraintLayout) objs[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        T();
    }

    @Override
    public void O() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean R() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void T() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // The flag is set before Y runs, so R already returns true by the time Y is called.
        Y();
    }

    @Override
    public boolean W(int index, int i, Object obj) {
        return false;
    }
}
