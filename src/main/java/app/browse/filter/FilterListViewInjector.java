/*
 * Contract for a component that fills in a FilterListView's dependencies.
 */
package app.browse.filter;

import com.app.tgtg.activities.main.fragments.browse.ui.filter.FilterListView;

public interface FilterListViewInjector {
    void injectFilterListView(FilterListView filterListView);
}
