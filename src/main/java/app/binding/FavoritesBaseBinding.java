/*
 * Abstract binding base for the favorites screen. It holds seven final view fields, one of them
 * the nested EmptyStateBinding of an included layout, and all are assigned once from the subclass
 * constructor.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.tgtg.customview.GenericErrorView;

public abstract class FavoritesBaseBinding extends ViewDataBinding {
    public static final int ZERO;
    public final EmptyStateBinding emptyState;
    public final GenericErrorView errorView;
    public final LinearLayout rootContainer;
    public final RecyclerView favoritesRv;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final FrameLayout contentFrame;
    public final TextView tvTitle;

    static {
        ZERO = 0;
    }

    /**
     * Arguments come in a different order from the field declarations; FavoritesBinding passes
     * views[2], views[6], views[0], views[5], views[4], views[1] and views[3] in this order.
     */
    public FavoritesBaseBinding(Object bindingComponent, View root, EmptyStateBinding emptyState,
            GenericErrorView errorView, LinearLayout rootContainer, RecyclerView favoritesRv,
            SwipeRefreshLayout swipeRefreshLayout, FrameLayout contentFrame, TextView tvTitle) {
        // Passes 1 as the first argument, where the other base bindings here pass 0;
        // FavoritesBinding.W reacts only to localFieldId 0.
        super(1, root, bindingComponent);
        this.emptyState = emptyState;
        this.errorView = errorView;
        this.rootContainer = rootContainer;
        this.favoritesRv = favoritesRv;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.contentFrame = contentFrame;
        this.tvTitle = tvTitle;
    }
}
