/*
 * Holds the views of a bucket's screen as final fields, set once by a constructor that does no
 * lookup or check.
 */
package app.binding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.app.tgtg.customview.TGTGLoadingView;
import com.google.android.material.appbar.AppBarLayout;

/** The views of a bucket's screen: the app bar with its toolbar, the list and the spinner. */
public final class DiscoverBrowseBucketsBinding {
    public final CoordinatorLayout root;
    public final AppBarLayout appBarLayout;
    public final TGTGLoadingView loadingView;
    /**
     * root and mainLayout are separate parameters of the same type, so swapping them at a call
     * site still compiles.
     */
    public final CoordinatorLayout mainLayout;
    public final RecyclerView rvView;
    public final ToolbarViewBinding toolbarBucket;

    public DiscoverBrowseBucketsBinding(CoordinatorLayout root, AppBarLayout appBarLayout, TGTGLoadingView loadingView,
            CoordinatorLayout mainLayout, RecyclerView rvView, ToolbarViewBinding toolbarBucket) {
        this.root = root;
        this.appBarLayout = appBarLayout;
        this.loadingView = loadingView;
        this.mainLayout = mainLayout;
        this.rvView = rvView;
        this.toolbarBucket = toolbarBucket;
    }
}
