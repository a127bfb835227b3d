/*
 * One-shot layout change listener: on the first layout change it unregisters itself, resizes the
 * search container with animation, shows the search fragment and updates the filter state with
 * whether filters are active.
 */
package app.discover3

import android.view.View

class SearchLayoutListener(
    private val fragment: DiscoverFragment
) : View.OnLayoutChangeListener {
    /**
     * Always true, so the resize is always animated.
     */
    private val animate: Boolean = true

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        view.removeOnLayoutChangeListener(this)
        fragment.run {
            resizeSearchContainer(animate)
            showSearchFragment()
            searchAndFilterView.updateFilterState(true, hasActiveFilters())
        }
    }
}
