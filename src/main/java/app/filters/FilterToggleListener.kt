/*
 * Applies a hide-sold-out switch change: it sets hideSoldOut on the repository's secondary filter
 * object and publishes that same object as the view model's primary filters value, then may
 * trigger a search.
 */
package app.filters

import android.widget.CompoundButton

class FilterToggleListener(val filtersFragment : FiltersFragment) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(v: CompoundButton?, isChecked: Boolean) {
        with(filtersFragment) {
            val filtersViewModel = filtersViewModel
            // secondaryValue must be non-null here, or !! throws NullPointerException.
            val filter = filtersViewModel.filtersRepository.secondaryValue!!
            filter.hideSoldOut = isChecked
            filtersViewModel.primaryFilters.value = filter
            // Search on every other change; the flag flips each time
            when {
                !pendingUpdate -> {
                    searchWithFilters()
                    pendingUpdate = true
                }
                else -> pendingUpdate = false
            }
        }
    }
}
