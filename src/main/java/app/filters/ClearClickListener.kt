/*
 * Handles a click on the clear control or on the "other" category toggle, depending on the index
 * the listener was built with.
 */
package app.filters

import android.view.View
import app.model.Category

// index 0 clears the filters, any other index toggles the "other" category
class ClearClickListener(
    private val f: FiltersFragment,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                f.apply {
                    // With no filter set, clearing does nothing, so no refresh or search runs.
                    if (filtersViewModel.filtersRepository.secondaryValue!!.hasAnyFilter()) {
                        filtersViewModel.refreshFilters()
                        searchWithFilters()
                    }
                }
            }
            else -> f.toggleFoodType(Category.OTHER)
        }
    }
}
