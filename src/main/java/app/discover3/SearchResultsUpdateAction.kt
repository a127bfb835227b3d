/*
 * Applies a batch of search results to the search screen, or shows an error with a follow-up
 * action when the shared flag is set. On the success path the first page is handled apart from
 * later pages. The result views are then shown, the error and loading views are hidden, and a
 * state is reported from the batch size.
 */
package app.discover3

import android.view.View
import app.browse.BrowseListItem
import app.model.UiAction
import app.searchitems.NoResultsItem
import browse.InfoTextItem
import com.app.tgtg.R
import kotlin.jvm.internal.Ref

class SearchResultsUpdateAction(private val flag: Ref.BooleanRef, private val searchFragment: SearchFragment) :
    Function1<List<BrowseListItem>, Unit> {
    override fun invoke(results: List<BrowseListItem>) {
        // A true flag means the error path: no results are applied.
        if (flag.element) {
            // primaryValue must be non-null here, or this throws. Filters take priority over
            // search text when choosing the error action.
            val filterState = this.searchFragment.filtersViewModel.filtersRepository.primaryValue!!
            val action =
                if (filterState.hasAnyFilter()) {
                    UiAction.OpenAction(OpenFiltersFromParentAction(this.searchFragment))
                } else if (filterState.hasSearchText()) {
                    UiAction.NavigateAction(OpenSearchFromParentAction(this.searchFragment))
                } else {
                    UiAction.CancelAction
                }

            // Result state 4 is reported only on the error path.
            SearchFragment.showError(this.searchFragment, action)
            this.searchFragment.searchViewModel.trackEventResultState(4)
        } else {
            // Page 1 gets o() first, and an empty first page becomes a single no-results item.
            if (this.searchFragment.currentPage == 1) {
                this.searchFragment.searchAdapter.o()
                if (results.isEmpty()) {
                    this.searchFragment.searchAdapter.n.f(listOf(NoResultsItem(this.searchFragment.getString(R.string.discover_search_no_stores_title), this.searchFragment.getString(R.string.discover_search_no_stores_description))))
                } else {
                    this.searchFragment.searchAdapter.n(results)
                    // With at least five results, coerceAtMost yields 4, so m gets index 4 and a
                    // favorite quick-tip item; with 7 results the index is still 4.
                    if (results.size >= 5) {
                        this.searchFragment.searchAdapter.m(
                            4.coerceAtMost(results.size),
                            InfoTextItem(
                                    this.searchFragment.getString(R.string.item_list_favorite_quicktip),
                                    R.drawable.gfx_heart_icon_small
                                )
                        )
                    }
                }
            } else {
                this.searchFragment.searchAdapter.n(results)
            }
            this.searchFragment.binding.resultsList.visibility = View.VISIBLE
            this.searchFragment.binding.resultsHeader.visibility = View.VISIBLE
            this.searchFragment.binding.errorView.visibility = View.GONE
            this.searchFragment.footerAdapter.g()
            this.searchFragment.binding.loadingView.visibility = View.GONE
            // More than five results reports 1; five or fewer, including zero, reports 2.
            this.searchFragment.searchViewModel.trackEventResultState(results.size.let {
                if (it > 5) {
                    1
                } else {
                    2
                }
            })
        }
    }
}
