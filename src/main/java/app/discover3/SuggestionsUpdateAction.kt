/*
 * Shows location-based suggestions beneath a header whose text depends on the distance unit.
 */
package app.discover3

import app.browse.BrowseListItem
import app.searchitems.SuggestionsHeaderItem
import com.app.tgtg.R

class SuggestionsUpdateAction(private val searchFragment: SearchFragment) :
    Function1<List<BrowseListItem>, Unit> {
    override fun invoke(suggestions: List<BrowseListItem>) {
        // An empty list changes nothing, so no header is added.
        if (suggestions.isNotEmpty()) {
            // The miles string is formatted with 20 and the kilometre string with 30.
            val headerText = if (androidx.databinding.PriceDistanceFormat.usesMiles()) {
                this.searchFragment.getString(R.string.discover_search_max_distance_suggestions_mi).format(20)
            } else {
                this.searchFragment.getString(R.string.discover_search_max_distance_suggestions_km).format(30)
            }
            // The header goes in before the suggestions, so it appears above them.
            this.searchFragment.searchAdapter.n.f(listOf(SuggestionsHeaderItem(headerText)))

            this.searchFragment.searchAdapter.n(suggestions)
        }
    }
}
