/*
 * Callback that passes each received SearchFilter to the fragment's food-type options update.
 */
package app.filters

import app.model.SearchFilter

class FilterSyncBinder(private val f: FiltersFragment) : (SearchFilter) -> Unit {
    override fun invoke(data: SearchFilter) {
        f.updateFoodTypeOptions(data)
    }
}
