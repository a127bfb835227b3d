/*
 * Inflates the browse layout and captures its views with findViewById in the private constructor.
 * Unlike the bind methods of AutoRefundBinding and similar classes, it does not report a missing
 * id; the matching field is simply null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.viewpager.widget.ViewPager;
import com.app.tgtg.R;
import com.app.tgtg.activities.main.fragments.browse.ui.filter.FilterListView;
import com.app.tgtg.customview.DiscoverLocationView;
import com.app.tgtg.customview.SearchAndFilterView;
import com.google.android.material.tabs.TabLayout;

/** The views of browse: the location header, the tabs or search bar, the filter row and the pages. */
public final class BrowseBinding {
    public final RelativeLayout root;
    public final LinearLayout filterLayout;
    public final DiscoverLocationView locationHeader;
    public final TabLayout tabLayout;
    public final SearchAndFilterView searchAndFilterView;
    public final FilterListView filterList;
    public final ViewPager viewPager;

    private BrowseBinding(RelativeLayout root) {
        this.root = root;
        this.filterLayout = root.findViewById(R.id.filterLayout);
        this.locationHeader = root.findViewById(R.id.locationHeader);
        this.tabLayout = root.findViewById(R.id.tabLayout);
        this.searchAndFilterView = root.findViewById(R.id.searchAndFilterView);
        this.filterList = root.findViewById(R.id.filterList);
        this.viewPager = root.findViewById(R.id.viewPager);
    }

    public static BrowseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root the parent's layout params. It
        // also keeps the returned view the layout's own root rather than parent.
        View root = inflater.inflate(R.layout.browse, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        // The layout's root must be a RelativeLayout or this cast throws.
        return new BrowseBinding((RelativeLayout) root);
    }
}
