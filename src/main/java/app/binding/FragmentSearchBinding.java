/*
 * Inflates the search fragment layout and, in the private constructor, looks up its panels, sort
 * controls, list, error view and loading view by id once. Three fields are second names for other
 * views: container is the root itself, resultsHeader is topBar and resultsList is rvListItems.
 * Changing a view through one name therefore changes what the other name sees.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.app.tgtg.R;
import com.app.tgtg.customview.GenericErrorView;
import com.app.tgtg.customview.TGTGLoadingView;

/**
 * The views of the search results: the sort bar above the list, the error view and the spinner. The error hides the
 * list and the top bar; results show them again as resultsList and resultsHeader.
 */
public final class FragmentSearchBinding {
    public final FrameLayout root;
    public final FrameLayout container;
    public final LinearLayout mainPanel;
    public final LinearLayout topBar;
    public final LinearLayout resultsHeader;
    public final LinearLayout sortBox;
    public final TextView tvSortType;
    public final RecyclerView resultsList;
    public final RecyclerView rvListItems;
    public final GenericErrorView errorView;
    public final TGTGLoadingView loadingView;

    private FragmentSearchBinding(FrameLayout root) {
        this.root = root;
        this.container = root;
        this.mainPanel = root.findViewById(R.id.mainPanel);
        this.topBar = root.findViewById(R.id.topBar);
        // The same object as topBar, not a separate header view.
        this.resultsHeader = this.topBar;
        this.sortBox = root.findViewById(R.id.sortBox);
        this.tvSortType = root.findViewById(R.id.tvSortType);
        this.rvListItems = root.findViewById(R.id.rvListItems);
        // Points to rvListItems, so an adapter set through either field is set on the one
        // RecyclerView.
        this.resultsList = this.rvListItems;
        this.errorView = root.findViewById(R.id.errorView);
        this.loadingView = root.findViewById(R.id.loadingView);
    }

    public static FragmentSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated against parent so layout params come from it, but the inflater never attaches
        // it; attaching is done below.
        View root = inflater.inflate(R.layout.fragment_search, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true; with a null parent it throws
            // NullPointerException.
            parent.addView(root);
        }
        return new FragmentSearchBinding((FrameLayout) root);
    }
}
