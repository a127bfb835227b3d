/*
 * Binds the tvMonth, tvMagicBagsSaved and rvMonthlyOrders views by mapping their ids to slots of
 * the array from ViewDataBinding.V, then passing those slots and views[0] to ListBaseBinding. The
 * long backButton is a flag under the instance lock: the constructor sets it to -1 and then calls
 * T(), which sets it to 1. O() clears it to 0, and R() reports whether it is nonzero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tgtg.R;

public final class MonthlyOrdersBinding extends ListBaseBinding {
    public long backButton;
    public static final SparseIntArray highlightedIndex = new SparseIntArray();

    // view id -> index in the mapped views array
    static {
        highlightedIndex.put(R.id.tvMonth, 1);
        highlightedIndex.put(R.id.tvMagicBagsSaved, 2);
        highlightedIndex.put(R.id.rvMonthlyOrders, 3);
    }

    public MonthlyOrdersBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.V(component, view, 4, null, highlightedIndex));
    }

    private MonthlyOrdersBinding(DataBindingComponent component, View view, Object[] views) {
        // The slots are passed in reverse of the map order: views[3], the RecyclerView, comes
        // before views[2] and views[1], the two TextViews.
        super(component, view, (ConstraintLayout) views[0], (RecyclerView) views[3], (TextView) views[2], (TextView) views[1]);
        this.backButton = -1;
        root.setTag(null);
        view.setTag(R.id.dataBinding, this);
        T();
    }

    @Override
    public final void O() {
        synchronized (this) {
            this.backButton = 0L;
        }
    }

    @Override
    public final boolean R() {
        synchronized (this) {
            return this.backButton != 0;
        }
    }

    @Override
    public final void T() {
        synchronized (this) {
            this.backButton = 1L;
        }
        Y();
    }

    @Override
    public final boolean W(int i, int i2, Object obj) {
        return false;
    }
}
