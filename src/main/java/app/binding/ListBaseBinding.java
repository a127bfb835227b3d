package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.app.tgtg.R;

/**
 * Base binding of order_list_month_item: one month of the order history.
 */
public abstract class ListBaseBinding extends ViewDataBinding {
    public final ConstraintLayout root;
    public final RecyclerView rvMonthlyOrders;
    public final TextView tvMagicBagsSaved;
    public final TextView tvMonth;

    public ListBaseBinding(Object bindingComponent, View view, ConstraintLayout root, RecyclerView rvMonthlyOrders, TextView tvMagicBagsSaved, TextView tvMonth) {
        super(0, view, bindingComponent);
        this.root = root;
        this.rvMonthlyOrders = rvMonthlyOrders;
        this.tvMagicBagsSaved = tvMagicBagsSaved;
        this.tvMonth = tvMonth;
    }

    public static ListBaseBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.order_list_month_item, null, false);
    }
}
