/*
 * Callback that forwards each received SearchFilter to the fragment's dietary-options update.
 */
package app.filters

import app.model.SearchFilter

class FilterChangeBinder(private val f: FiltersFragment) : (SearchFilter) -> Unit {
    override fun invoke(data: SearchFilter) {
        f.updateDietaryOptions(data)
    }
}
