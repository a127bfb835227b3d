/*
 * Cancels the search, then sets the filter dot visible or gone by whether filters are active.
 */
package app.discover3

import android.view.View

class FilterDotVisibilityAction(private val fragment: DiscoverFragment) : Function1<View, Unit> {
    override fun invoke(filterDot: View) {
        this.fragment.cancelSearch()
        filterDot.visibility = (this.fragment.hasActiveFilters()).let { if (it) View.VISIBLE else View.GONE }
    }
}
