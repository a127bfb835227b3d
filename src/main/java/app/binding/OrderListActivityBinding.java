package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.app.tgtg.customview.GenericErrorView;

/**
 * View binding of activity_order_list, the order history screen.
 */
public final class OrderListActivityBinding {
    public final ConstraintLayout root;
    public final BottomNavBinding bottomNav;
    public final GenericErrorView errorView;
    public final RecyclerView rvOrders;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final ToolbarViewBinding toolbar;

    public OrderListActivityBinding(ConstraintLayout root, BottomNavBinding bottomNav, GenericErrorView errorView, RecyclerView rvOrders, SwipeRefreshLayout swipeRefreshLayout, ToolbarViewBinding toolbar) {
        this.root = root;
        this.bottomNav = bottomNav;
        this.errorView = errorView;
        this.rvOrders = rvOrders;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
    }
}
